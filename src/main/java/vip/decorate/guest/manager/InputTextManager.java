/*
 * Enables a main view only when every watched text view has text and, if a listener is set, the
 * listener agrees. The Builder collects the views, the main view, the alpha flag and the listener.
 * build then attaches the manager as a text watcher to each view and runs a first check, so the
 * main view starts in the right state. Every later edit repeats that check.
 */
package vip.decorate.guest.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框联动：所有输入框都有内容（且监听器认可）时主按钮才可用
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private View mMainView;
    private boolean mAlpha;
    private OnInputTextListener mListener;

    private InputTextManager() {}

    public static Builder with(Activity activity) {
        return new Builder();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    /**
     * The empty check comes first. The listener is asked only when all fields have text, so it can
     * never enable the main view while one is empty.
     */
    void notifyChanged() {
        boolean enabled = true;
        for (TextView view : mViews) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        // Example: with fields "a" and "", the result is disabled and the listener is not called.
        if (enabled && mListener != null) {
            enabled = mListener.onInputChange(this);
        }
        setEnabled(enabled);
    }

    private void setEnabled(boolean enabled) {
        // Without a main view the check still runs but changes nothing.
        if (mMainView == null) {
            return;
        }
        mMainView.setEnabled(enabled);
        // Alpha is changed only if setAlpha(true) was used: 1 when enabled, 0.5 when disabled.
        if (mAlpha) {
            mMainView.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public static final class Builder {

        private final InputTextManager mManager = new InputTextManager();

        public Builder setAlpha(boolean alpha) {
            mManager.mAlpha = alpha;
            return this;
        }

        public Builder addView(TextView view) {
            mManager.mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mManager.mMainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            mManager.mListener = listener;
            return this;
        }

        public InputTextManager build() {
            for (TextView view : mManager.mViews) {
                view.addTextChangedListener(mManager);
            }
            // The first check sets the initial state before any typing happens.
            mManager.notifyChanged();
            return mManager;
        }
    }

    public interface OnInputTextListener {

        /**
         * 输入变化时调用，返回主按钮是否可用
         */
        boolean onInputChange(InputTextManager manager);
    }
}
