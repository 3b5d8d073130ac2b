/*
 * Click listener for one tab title in the rank screen's indicator, with SingleClick advice
 * inlined. onClick builds a join point, caches the SingleClick annotation and hands off to
 * onClickAdvice. That method compares the call's tag and time with the last ones stored in the
 * shared SingleClickAspect instance and drops a repeat that falls inside the interval. Otherwise
 * it records the new tag and time, and onClickBody routes by tab index: tabs 2 and 3 go through
 * the activity's permission-checked methods, and every other index switches the pager directly.
 */
package vip.decorate.guest.module.home.rank.activity;

import android.view.View;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.aop.SingleClickAspect;

class RankActivity$RankTabAdapter$1 implements View.OnClickListener {
    /**
     * Filled on the first click from onClick's own SingleClick annotation, then reused for later
     * clicks.
     */
    private static Annotation onClickAnnotation;
    /**
     * Assigned in the static initializer; describes onClick for every join point this class
     * builds.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Gives access to the outer RankActivity through activity().
     */
    final RankActivity.RankTabAdapter adapter;
    /**
     * Pager position of the tab this listener serves, fixed at construction.
     */
    final int index;

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // This listener is passed as both this and target, and v as the only argument.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = RankActivity$RankTabAdapter$1.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            onClickAdvice(this, v, point, aspect, proceedingPoint, (SingleClick)annotation);
        } catch (Throwable throwable) {
            // Lets checked exceptions from the reflective lookup or the advice leave onClick,
            // which cannot declare them.
            throw rethrow$(throwable);
        }
    }

    // Drops a click when the same call repeats within the configured interval
    private static final void onClickAdvice(RankActivity$RankTabAdapter$1 listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint, SingleClick singleClick) {
        // The tag joins the declaring class, the method name and the argument strings, so the
        // View's string form is part of it and the duplicate test is per view, not per listener
        // class.
        CodeSignature signature = (CodeSignature)proceedingPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingPoint.getArgs();
        int i = 0;

        // Arguments are comma-separated, with no separator before the first one.
        for(int length = args.length; i < length; ++i) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }

        builder.append(")");
        String tag = builder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time since the last accepted SingleClick call of any method, because the aspect
        // instance and its last time and tag are shared. Example: if value() were 1000 and the
        // same tag was accepted 400 ms ago, 400 < 1000, so the click is only logged; at 1200 ms it
        // runs.
        long elapsed = currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(aspect);
        long interval = singleClick.value();
        // Both tests must hold: a different tag inside the interval still runs.
        if (elapsed < interval && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", new Object[]{singleClick.value(), tag});
        } else {
            // Time and tag are updated only for clicks that run, so dropped clicks do not extend
            // the window.
            SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(aspect, tag);
            onClickBody(listener, view, proceedingPoint);
        }

    }

    private static final void onClickBody(RankActivity$RankTabAdapter$1 listener, View view, JoinPoint point) {
        int index = listener.index;
        // Index 2 is the "my data" page and 3 the boss page, by the order RankActivity.initView
        // adds fragments; both switch pages only if the permission advice and the body allow it.
        if (index == 2) {
            listener.adapter.activity().checkMyData(listener.index);
        } else if (index == 3) {
            listener.adapter.activity().checkBossData(listener.index);
        } else {
            // False turns off the smooth-scroll animation.
            listener.adapter.activity().mViewPager.setCurrentItem(listener.index, false);
        }

    }

    static {
        // Runs at class initialisation so onClickJoinPoint is set before the first click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RankActivity.java", RankActivity$RankTabAdapter$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "vip.decorate.guest.module.home.rank.activity.RankActivity$RankTabAdapter$1", "android.view.View", "v",
                "", "void"), 270);
    }

    RankActivity$RankTabAdapter$1(RankActivity.RankTabAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
