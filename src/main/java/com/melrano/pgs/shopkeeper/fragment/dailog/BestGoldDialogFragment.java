/*
 * Full-screen dialog that shows a non-autoplaying banner of store pages, opened at a given page,
 * with a close button. Arguments from newInstance are read in onCreate, the views are found and
 * the banner is started in onCreateView, and onStart sizes the window and places the banner.
 */
package com.melrano.pgs.shopkeeper.fragment.dailog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.gold.StoreData;
import com.melrano.pgs.shopkeeper.view.dialog.StoreViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class BestGoldDialogFragment extends AttachDialogFragment implements View.OnClickListener {
    /**
     * Public static and non-final, so other code can reassign it.
     */
    public static String bundleStr = "BestGoldDialogFragment";
    private ArrayList<StoreData> urlImages;
    private int position;
    private ImageView mImg_close;
    private AutoRelativeLayout arAll;
    private View view;
    private Banner bannerGold;
    private ImageView ivBg;

    /**
     * Expects "position" (an int page index) and "images" (a parcelable list of StoreData) in the
     * bundle.
     */
    public static BestGoldDialogFragment newInstance(Bundle data) {
        BestGoldDialogFragment dialogFragment = new BestGoldDialogFragment();
        dialogFragment.setArguments(data);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, using the app's middle-dialog style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
        Bundle arguments = getArguments();
        if(arguments!=null){
            // Without arguments, position stays 0 and urlImages stays null.
            position = arguments.getInt("position");
            urlImages = arguments.getParcelableArrayList("images");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the content is added, so it stays ahead of the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.activity_best_dialog, container);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mImg_close = (ImageView) view.findViewById(R.id.iv_cancel);
        arAll = (AutoRelativeLayout) view.findViewById(R.id.ar_all);
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        mImg_close.setOnClickListener(this);
        bannerGold = (Banner) view.findViewById(R.id.banner_test);
    }


    /**
     * Needs initView to have run, since it uses bannerGold; setCurrentPage opens the banner at the
     * passed index.
     */
    private void initData() {
        // 无指示器
        bannerGold.setAutoPlay(false)
                .setBannerStyle(0)
                .setPages(urlImages, () -> new StoreViewHolder())
                .setBannerAnimation(Transformer.Scale)
                .setCurrentPage(position)
                .start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window the full screen height.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 1);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
          // Taps outside the dialog don't close it; the close image does.
          getDialog().setCanceledOnTouchOutside(false);

        //2.计算高度
        int imageViewHeight = SizeUtils.dp2px(35);
        //原图尺寸
        int originlHeiht = 1589;
        int originlTop = 754;
        // The banner's top margin scales the space above the close image by the original image's
        // top-to-height ratio: with a 2000 px screen and 35 dp = 105 px, top = 1800 - 105 = 1695,
        // and the margin is 1695 * 754 / 1589 = 804 px after integer division.
        int top = height * 9 / 10 - imageViewHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(200), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The multiplication comes before the division so the ratio is not truncated to 0.
        layoutParams.setMargins(0, top * originlTop / originlHeiht,0,0);
        bannerGold.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the dialog when the close image is tapped.
            case R.id.iv_cancel:
                dismiss();
                break;

        }
    }

}
