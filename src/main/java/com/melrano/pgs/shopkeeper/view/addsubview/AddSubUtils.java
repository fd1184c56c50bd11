/*
 * A quantity stepper: minus and plus buttons around a numeric EditText, clamped between mBuyMin
 * and the lower of mBuyMax and inventory. A button click changes inputValue by mStep and writes it
 * into the field. Any text change not caused by setCurrentNumber goes through onNumberInput, which
 * clamps the value, raises warnings and reports the value with mPosition to OnChangeValueListener.
 * afterTextChanged strips leading zeros. Limits set later do not re-clamp the current value; they
 * apply to the next input or setCurrentNumber.
 */
package com.melrano.pgs.shopkeeper.view.addsubview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrano.pgs.shopkeeper.R;

/**
 * 商品加减控件
 */
@SuppressWarnings({"FieldCanBeLocal", "all"})
public class AddSubUtils extends LinearLayout implements View.OnClickListener, TextWatcher {

    private ImageView icPlus, icMinus;
    private EditText etInput;
    // The real ceiling is Math.min(mBuyMax, inventory); when inventory is the lower of the two,
    // the inventory warning is raised instead of the maximum warning.
    private int mBuyMax = Integer.MAX_VALUE;//购买最大数量 (默认Integer.MAX_VALUE)
    // The last accepted quantity; it is kept in step with the field through onNumberInput.
    private int inputValue = 1;//当前输入数量
    private int inventory = Integer.MAX_VALUE;//可购买数量/库存限制 (默认Integer.MAX_VALUE)
    private int mBuyMin = 1;//最少购买数量 (默认1)
    private int mStep = 1;//点击+ (-)时每次加减的值 (默认1)
    // Sent back with every callback, so the receiver can tell which item the value belongs to.
    private int mPosition = 0;//当前数量在当前属性中的位置
    private OnWarnListener mOnWarnListener;
    private OnChangeValueListener mOnChangeValueListener;
    // One-shot flag: setCurrentNumber sets it so the next onTextChanged only clears it and skips
    // onNumberInput.
    private boolean isSetCurrentNumber = false;//是否是自己设置currentNumber
    // Read by setOnChangeValueListener when it decides whether to attach the tap listener, so
    // setIsEditNum must be called first.
    private boolean isEditTextNum = false; // 是否是编辑框输入数字.

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubUtils(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化时关联布局文件，分别获取id并实现点击事件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init(Context context, final AttributeSet attrs, int defStyleAttr) {
        // Views are always inflated. The one-argument constructor passes null attrs, and the
        // TypedArray then yields the defaults.
        {
            // Each attribute is read by its index in R.styleable.AddSubUtils. Missing attributes,
            // including every one when attrs is null, give the defaults, e.g. -1 for sizes, so the
            // size checks below skip them.
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AddSubUtils);
            boolean editable = typedArray.getBoolean(6, true);
            typedArray.getString(9);

            int buttonWidth = typedArray.getDimensionPixelSize(0, -1);
            int inputWidth = typedArray.getDimensionPixelSize(5, -1);

            int inputTextSize = typedArray.getDimensionPixelSize(4, -1);
            int inputTextColor = typedArray.getColor(3, Color.BLACK);

            Drawable background = typedArray.getDrawable(1);
            Drawable buttonMinusBackground = typedArray.getDrawable(7);
            Drawable buttonPlusBackground = typedArray.getDrawable(10);
            Drawable inputBackground = typedArray.getDrawable(2);

            Drawable buttonMinusSrc = typedArray.getDrawable(8);
            Drawable buttonPlusSrc = typedArray.getDrawable(11);

            // Every value has been copied into a local, so the TypedArray can be returned to its
            // pool here.
            typedArray.recycle();

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this as root attaches the layout's children to this LinearLayout,
            // which is what lets the findViewById calls below find them.
            inflater.inflate(R.layout.add_sub_layout, this);
            icPlus = (ImageView) findViewById(R.id.ic_plus);
            icMinus = (ImageView) findViewById(R.id.ic_minus);
            ivBackImg = (ImageView) findViewById(R.id.iv_back_img);
            etInput = (EditText) findViewById(R.id.et_input);

            icPlus.setOnClickListener(this);
            icMinus.setOnClickListener(this);
            // This watcher sees every text change, including the ones this class makes itself.
            etInput.addTextChangedListener(this);

            setEditable(editable);
            etInput.setTextColor(inputTextColor);

            if (buttonWidth > 0) {
                LayoutParams params = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
                icPlus.setLayoutParams(params);
                icMinus.setLayoutParams(params);
            }
            if (inputWidth > 0) {
                LayoutParams params = new LayoutParams(inputWidth, LayoutParams.MATCH_PARENT);
                etInput.setLayoutParams(params);
            }

            // Opaque colours have the top bit set and are negative as ints, so this runs only for
            // colours with alpha below 0x80; the setTextColor call above has already applied the
            // colour either way.
            if (inputTextColor > 0) {
                etInput.setTextColor(inputTextColor);
            }

            if (inputTextSize > 0) {
                etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
            }

            if (background != null) {
                setBackgroundDrawable(background);
            } else {
                setBackgroundResource(R.drawable.addsubutils_add_sub_bg);
            }

            // setBackground needs API 16, the level named in this method's @TargetApi.
            if (inputBackground != null) {
                etInput.setBackground(inputBackground);
            }

            if (buttonMinusBackground != null) {
                icMinus.setBackground(buttonMinusBackground);
            }

            if (buttonPlusBackground != null) {
                icPlus.setBackground(buttonPlusBackground);
            }

            if (buttonMinusSrc != null) {
                icMinus.setImageDrawable(buttonMinusSrc);
            }

            if (buttonPlusSrc != null) {
                icPlus.setImageDrawable(buttonPlusSrc);
            }
        }
    }

    private void setEditable(boolean editable) {
        if (editable) {
            etInput.setFocusable(true);
            // A DigitsKeyListener built with no arguments accepts only the digits 0-9, with no
            // sign or decimal point.
            etInput.setKeyListener(new DigitsKeyListener());
        } else {
            etInput.setFocusable(false);
            etInput.setKeyListener(null);
        }
    }


    private ImageView ivBackImg;
    // When true, onClick ignores every click and ivBackImg is shown over the control.
    private boolean isNotClickEdit = false;

    @Override
    public void onClick(View v) {
        if(isNotClickEdit){
            return;
        }
        int id = v.getId();
        if (id == R.id.ic_plus) {//增加
            // Compares the value before adding mStep, so a step can overshoot. With max 10, step 3
            // and value 9, the field gets "12", and onNumberInput then clamps it to "10".
            if (inputValue < Math.min(mBuyMax, inventory)) {
                inputValue = inputValue + mStep;
                // setText goes through onTextChanged to onNumberInput, which reports the new value
                // to the listener.
                etInput.setText(inputValue + "");
                etInput.setSelection(String.valueOf(inputValue).length());
            } else {
                // When inventory equals mBuyMax, the maximum warning is raised.
                if (inventory < mBuyMax) {//库存不足优先提醒库存不足
                    //库存警告
                    warningForInventory();
                } else {
                    //预警最大购买量
                    warningForBuyMax();
                }
            }
        } else if (id == R.id.ic_minus) {//减少
            // Likewise, a step larger than the gap to mBuyMin can go below it, and onNumberInput
            // then resets the field to mBuyMin.
            if (inputValue > mBuyMin) {//当前数量大于起购点直接减
                inputValue = inputValue - mStep;
                etInput.setText(inputValue + "");
                etInput.setSelection(String.valueOf(inputValue).length());
            } else {
                //最低购买量警告
                warningForBuyMin();
            }
        } else if(id == R.id.et_input){
            etInput.setSelection(etInput.getText().toString().length());
        }
    }

    /**
     * 预警方法封装(库存警告)
     */
    private void warningForInventory() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForInventory(inventory);
        }
    }

    /**
     * 预警方法封装(最大购买量警告)
     */
    private void warningForBuyMax() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    /**
     * 预警方法封装(最小购买量警告)
     */
    private void warningForBuyMin() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMin(mBuyMin);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the first change after setCurrentNumber is skipped; the flag is cleared straight
        // away.
        if (isSetCurrentNumber) {//如果是自己设置的
            isSetCurrentNumber = false;
        } else {
            onNumberInput();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // "007" becomes "7" with the cursor at the end, while "0" alone is left. The rewrite fires
        // the watcher again, and that nested call runs onNumberInput.
        if (s.toString() != null && !s.toString().isEmpty() && !s.toString().equals("0") && s.toString().subSequence(0, 1).equals("0")) {
            etInput.setText(Integer.parseInt(s.toString()) + "");
            etInput.setSelection((Integer.parseInt(s.toString()) + "").length());
        }
    }

    /**
     * 手动输入时设置数量
     */
    private void onNumberInput() {
        // For empty or non-numeric text, getNumber writes mBuyMin into the field and returns it;
        // that write already re-enters this watcher.
        int currentNumber = getNumber();
        System.out.println("当期设置的为: " + currentNumber + "mBuyMin:" + mBuyMin);
        if (currentNumber < mBuyMin) {//如果小于最低的购买量
            inputValue = mBuyMin;
            // setText re-enters this watcher, and the nested onNumberInput sees mBuyMin in range
            // and reports it as well.
            etInput.setText(inputValue + "");
            if (mOnChangeValueListener != null) {
                mOnChangeValueListener.onChangeValue(inputValue, mPosition);
            }
        } else if (currentNumber > Math.min(mBuyMax, inventory)) {//如果超过可购买数量
            if (inventory < mBuyMax) {//库存不足优先提醒库存不足
                //库存警告
                warningForInventory();
            } else {
                //预警最大购买量
                warningForBuyMax();
            }
            // Example: mBuyMax 10, inventory 5, typed 8 raises the inventory warning and writes
            // "5"; the nested call then accepts 5 and reports it. inputValue is set only in that
            // nested call.
            int limit = Math.min(mBuyMax, inventory);
            etInput.setText(String.valueOf(limit));
            etInput.setSelection(String.valueOf(limit).length());
        } else {
            inputValue = currentNumber;
            if (mOnChangeValueListener != null) {
                mOnChangeValueListener.onChangeValue(inputValue, mPosition);
            }
        }
    }

    /**
     * 设置当前输入框的数量
     */
    public AddSubUtils setCurrentNumber(int currentNumber) {
        // Example: mBuyMin 1, mBuyMax 10, inventory 6; setCurrentNumber(8) shows 6 and
        // setCurrentNumber(0) shows 1.
        if (currentNumber < mBuyMin) {//如果设置的小于起售 则购买数等于起售
            inputValue = mBuyMin;
        } else {
            inputValue = Math.min(Math.min(mBuyMax, inventory), currentNumber);
        }
        // Set immediately before setText so the change it causes skips onNumberInput; no change
        // callback fires for a value set from code.
        isSetCurrentNumber = true;
        etInput.setText(inputValue + "");
        etInput.setSelection(String.valueOf(inputValue).length());
        return this;
    }

    // When false, the field can't be focused or show a cursor, so typing is off and taps go to the
    // click listener attached in setOnChangeValueListener.
    public AddSubUtils setIsEditNum(boolean isEditTextNum){
        this.isEditTextNum = isEditTextNum;
        if(isEditTextNum){
            etInput.setSelectAllOnFocus(true); // 获取焦点后全选.
        } else {
            etInput.setCursorVisible(false);
            etInput.setFocusable(false);
            etInput.setFocusableInTouchMode(false);
        }

        return this;
    }

    /**
     * 获取库存
     */
    public int getInventory() {
        return inventory;
    }


    /**
     * 设置库存
     */
    public AddSubUtils setInventory(int inventory) {
        // Does not re-clamp the value already shown.
        this.inventory = inventory;
        return this;
    }


    public AddSubUtils setBean(Object bean) {
        inventory = inventory;
        return this;
    }

    /**
     * 获取最大购买量
     */
    public int getBuyMax() {
        return mBuyMax;
    }

    /**
     * 设置最大购买量(默认无输入限制)
     */
    public AddSubUtils setBuyMax(int buyMax) {
        // The new cap applies from the next click, typed change or setCurrentNumber.
        mBuyMax = buyMax;
        return this;
    }

    public AddSubUtils setPosition(int position) {
        mPosition = position;
        return this;
    }

    public int getPosition() {
        return this.mPosition;
    }


    /**
     * 设置最小购买量
     */
    public AddSubUtils setBuyMin(int buyMin) {
        mBuyMin = buyMin;
        return this;
    }

    /**
     * 设置警告监听
     */
    public AddSubUtils setOnWarnListener(OnWarnListener WarnListener) {
        mOnWarnListener = WarnListener;
        return this;
    }

    /**
     * 设置值改变监听
     */
    public AddSubUtils setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        mOnChangeValueListener = onChangeValueListener;

        // The flags are read at call time, so setIsEditNum and setISClickAddorReduce must be
        // called before this to affect whether the tap listener is attached.
        if (!isEditTextNum && !isNotClickEdit) {// 编辑框不可获取焦点.
            // The lambda reads mOnChangeValueListener when the tap happens, so replacing the
            // listener later redirects taps too.
            etInput.setOnClickListener(v -> {
                if (mOnChangeValueListener != null) {
                    mOnChangeValueListener.onClickEdit(v, mPosition);
                }
            });
        }
        return this;
    }

    /**
     * 获取点击+ (-)时每次变化的数量
     */
    public int getStep() {
        return mStep;
    }


    /**
     * 设置点击+/- 时数量变化值（跳跃值）
     */
    public AddSubUtils setStep(int step) {
        mStep = step;
        return this;
    }

    // True blocks the plus and minus clicks in onClick and shows ivBackImg; false hides it again.
    public AddSubUtils setISClickAddorReduce(boolean isNotClickEdit) {
        this.isNotClickEdit = isNotClickEdit;
        // ivBackImg exists after inflation. It is shown while the buttons are
        // disabled.
        ivBackImg.setVisibility(isNotClickEdit?VISIBLE:GONE);
        return this;
    }

    /**
     * 获取输入框中的值
     */
    public int getNumber() {
        // A value too large for int also lands in the catch, which resets the field to mBuyMin.
        int number = 0;
        try {
            number = Integer.parseInt(etInput.getText().toString());
        } catch (NumberFormatException e) {
            etInput.setText(mBuyMin + "");
            etInput.setSelection(String.valueOf(mBuyMin).length());
            return mBuyMin;
        }
        return number;
    }

    /**
     * 获取输入框
     */
    public EditText getEditText() {
        return etInput;
    }

    // Unlike getNumber, returns 0 for empty text and never rewrites the field; non-numeric text
    // makes Integer.parseInt throw NumberFormatException.
    public int getEditTextNum() {
        String num = etInput.getText().toString().trim();
        if (!TextUtils.isEmpty(num)) {
            return Integer.parseInt(num);
        }
        return 0;
    }

    /**
     * 当库存,最大购买量,最小购买量预警时的回调接口
     */
    public interface OnWarnListener {
        /**
         * 超过最大购买量
         */
        void onWarningForBuyMax(int max);

        /**
         * 少于最小购买量
         */
        void onWarningForBuyMin(int min);

        /**
         * 超过最大可购买量
         */
        void onWarningForInventory(int inventory);
    }


    /**
     * 当数量被手动改变时的回调接口
     */
    public interface OnChangeValueListener {

        void onChangeValue(int value, int position);

        void onClickEdit(View view,int position);
    }


}
