/*
 * Shows a full-screen confirmation dialog whose title, body, button labels and two options travel
 * in an arguments Bundle written by newInstance and read back in onViewCreated. updateContent then
 * renders that text, turning newlines in the body into HTML line breaks. Both buttons route
 * through private handlers that read the OK and cancel listener fields at click time. With the
 * force-select option, cancelation, outside touches and the back key are all refused.
 */
package com.zalnotix.live.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseDialogFragment;
import com.zalnotix.live.databinding.ConfirmDialogBinding;

public class ConfirmDialog extends BaseDialogFragment<ConfirmDialogBinding> {
    /**
     * Copied from the arguments in onViewCreated and pushed into the views by updateContent.
     */
    private String title;
    private String content;
    private String okText;
    private String cancelText;

    /**
     * Stay null until a setter runs; a click while the matching listener is null does nothing.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    @Override
    public BaseDialogFragment self() {
        // Puts the inherited default click listener in place as the cancel action and returns this
        // same instance.
        return bindDefaults();
    }

    /**
     * The dialog is already shown when this returns, so callers attach listeners to the returned
     * instance; that still works because clicks read the listener fields only when they happen.
     */
    public static ConfirmDialog newInstance(FragmentManager fm, boolean single, boolean forceSelect, String title, String content, String okText, String cancelText) {
        ConfirmDialog dialog = new ConfirmDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("SINGLE", single);
        // forceSelect is stored under the TOUCH_CLICK key, which onViewCreated reads back.
        bundle.putBoolean("TOUCH_CLICK", forceSelect);
        bundle.putString("TITLE", title);
        bundle.putString("CONTENT", content);
        bundle.putString("CANCEL_TEXT", cancelText);
        bundle.putString("OK_TEXT", okText);
        dialog.setArguments(bundle);

        dialog.show(fm);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    public ConfirmDialog bindDefaults() {
        setCancelListener(defaultClickListener);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custeme_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getArguments();

        // Without arguments nothing is rendered and neither button gets a click handler.
        if (args != null) {
            final boolean single = args.getBoolean("SINGLE");
            title = args.getString("TITLE");
            content = args.getString("CONTENT");
            okText = args.getString("OK_TEXT");
            cancelText = args.getString("CANCEL_TEXT");
            final boolean forceSelect = args.getBoolean("TOUCH_CLICK");

            // Blocks all three ways of dismissing without a button: cancel calls, touches outside
            // the window, and the back key.
            if (forceSelect) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener(ConfirmDialog::isBackKey);
            }

            // Must run after the fields above are filled, since it renders them.
            updateContent(single);

            binding.btnOk.setOnClickListener(this::onOkClicked);
            binding.btnCancel.setOnClickListener(this::onCancelClicked);
        }
    }

    private void onOkClicked(View v) {
        if (okListener != null) {
            okListener.onClick(v);
        }
    }

    private void onCancelClicked(View v) {
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void updateContent(boolean single) {
        // A true value shows the cancel button; false hides it with GONE, so it also gives up its
        // space.
        final int goneOrVisible = single ? View.VISIBLE : View.GONE;
       binding.btnCancel.setVisibility(goneOrVisible);
       binding.tvTitle.setText(title);

        // HTML treats a newline as plain whitespace, so "Yes\nNo" becomes "Yes<br>No" to keep both
        // lines.
        content = content.replace("\n", "<br>");
       binding.tvContent.setText(Html.fromHtml(content));
       binding.btnOk.setText(okText);
       binding.btnCancel.setText(cancelText);
    }

    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The window comes from getDialog(); the passed dialog is used only for the null
            // check.
            Window window = getDialog().getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            // Together with the zeroed decor padding this makes the window fill the whole screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            // Runs the inherited window setup before the sized attributes are applied.
            configureWindow(window);

            window.setAttributes(params);
            // A ColorDrawable with no color is fully transparent, so the layout alone draws what
            // is visible.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    // Consumes the back key so the dialog can only be closed through its buttons
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns false for every other key, so those keys get their normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
