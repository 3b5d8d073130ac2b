package net.lucode.hackware.magicindicator.buildins;

/** Stand-in for MagicIndicator's ArgbEvaluatorHolder: blends two ARGB colours. */
public final class ArgbEvaluatorHolder {

    private ArgbEvaluatorHolder() {}

    public static int eval(float fraction, int startValue, int endValue) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startValue >>> shift) & 0xff;
            int end = (endValue >>> shift) & 0xff;
            // Rounds each channel, where the library truncates it.
            color |= (start + Math.round((end - start) * fraction)) << shift;
        }
        return color;
    }
}
