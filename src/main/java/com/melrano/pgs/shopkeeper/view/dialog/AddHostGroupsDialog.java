/*
 * Builds and shows a themed dialog with a title, one text field, and confirm and cancel buttons,
 * and passes the trimmed text to an OnGroupsClick callback. The nested Builder can take everything
 * in its six-argument constructor, which creates and shows the dialog at once. It can also take
 * only the Activity, after which the setters and create() are called and the caller shows the
 * returned dialog. create() keeps the dialog in the builder so hidden() can dismiss it later. When
 * the field type is "number", a TextWatcher reverts edits that break a short decimal format.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.CommonUtils;

public class AddHostGroupsDialog extends Dialog {

    public AddHostGroupsDialog(Context context) {
        super(context);
    }

    public AddHostGroupsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Listeners are read from the fields when a button is clicked, not when create() runs, so a
     * setter called after create() still changes what the buttons do.
     */
    public static class Builder {
        private Activity context;
        private OnGroupsClick positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Holds the dialog made by the latest create(); each call replaces it, so hidden()
         * dismisses only the newest one.
         */
        private AddHostGroupsDialog dialog;
        private String textTitle, etHint, etType;

        public Builder(Activity context, String etHint, String etType, String textTitle
                , DialogInterface.OnClickListener negativeButtonClickListener, OnGroupsClick positiveButtonClickListener) {
            this.context = context;
            this.textTitle = textTitle;
            this.etHint = etHint;
            this.etType = etType;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            // This constructor creates and shows in one step, so no separate create() or show()
            // call is needed.
            AddHostGroupsDialog addHostGroupsDialog = create();
            addHostGroupsDialog.show();
        }

        public Builder(Activity context) {
            // Leaves every other field null; the caller sets them, calls create(), then calls
            // show() on the result.
            this.context = context;

        }

        public void hidden() {
            if (dialog != null)
                dialog.dismiss();
        }

        /**
         * 设置提交按钮
         *
         * @param positiveButtonClickListener onClickListener
         * @return Builder
         */
        public Builder setPositiveButton(OnGroupsClick positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        /**
         * @param title 标题
         * @return Builder
         */
        public Builder setTitleName(String title) {
            this.textTitle = title;
            return this;
        }

        /**
         * @param etHint 输入框的提示文字
         * @return Builder
         */
        public Builder setEtHint(String etHint) {
            this.etHint = etHint;
            return this;
        }

        /**
         * @param etType 输入框的类型：普通类型和数字类型
         * @return Builder
         */
        public Builder setEtType(String etType) {
            this.etType = etType;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param negativeButtonClickListener onClickListener
         * @return Builder
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public AddHostGroupsDialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new AddHostGroupsDialog(context, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View layout = LayoutInflater.from(context).inflate(R.layout.add_hostgroup_dialog, null);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            // The framed panel spans four fifths of the width returned by
            // CommonUtils.getWidthPixels, e.g. 1080 gives 864.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.getWidthPixels(context) * 4 / 5, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout framedialog = (FrameLayout) layout.findViewById(R.id.framedialog);
            framedialog.setLayoutParams(params);
            TextView tv_host_name = (TextView) layout.findViewById(R.id.tv_host_name);
            EditText et_search = (EditText) layout.findViewById(R.id.et_search);
            TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
            TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);

            // An empty or null title or hint leaves whatever the layout defines.
            if (!TextUtils.isEmpty(textTitle))
                tv_host_name.setText(textTitle);
            if (!TextUtils.isEmpty(etHint))
                et_search.setHint(etHint);
            // Only the exact string "number" switches to the decimal keypad, the six-character
            // limit and the watcher; anything else, including null, gives a plain field capped at
            // 20 characters.
            if (!TextUtils.isEmpty(etType) && etType.equals("number")) {
                et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                et_search.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et_search.addTextChangedListener(new TextWatcher() {
                    // Keeps the text from before each edit so that a rejected edit can be put
                    // back.
                    String str = "";

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        str = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String temp = s.toString();
                        if (temp.length() > 0) {
                            // A lone point becomes "0." with the cursor after it; setText fires
                            // this watcher again, but "0." passes every check.
                            if(temp.equals(".")){
                                et_search.setText("0.");
                                et_search.setSelection(2);
                            }else if(temp.startsWith(".")){
                                et_search.setText(str);
                                et_search.setSelection(Math.max(0, et_search.length() - 1));
                            }else if((temp.contains(".")&&temp.indexOf(".")+2 < temp.length())  || (!temp.contains(".") && temp.length() > 4)){

                                et_search.setText(str);
                                et_search.setSelection(Math.max(0, et_search.length() - 1));
                            }
                        }
                    }
                });

            } else {
                et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }

            // set the cancel button
            tv_cancle.setOnClickListener(v -> {
                if (negativeButtonClickListener != null)
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                dialog.dismiss();
            });
            // Confirm does not dismiss; the listener receives the dialog and must close it itself,
            // and with no listener the button does nothing.
            tv_confirm.setOnClickListener(v -> {
                if (positiveButtonClickListener != null) {
                    String s = et_search.getText().toString().trim();
                    positiveButtonClickListener.onClick(dialog, s);
                }
            });
            return dialog;
        }
    }

    /**
     * Receives the dialog and the field's text with surrounding whitespace trimmed.
     */
    public interface OnGroupsClick {
        void onClick(DialogInterface dialog, String editText);
    }
}
