package com.melrano.pgs.shopkeeper.ui.order;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * the fragment must override the method onResume,onPause
 *   Prepare after ->onResume() ->change->onPause()
 */
public class OrderFragmentIndex implements RadioGroup.OnCheckedChangeListener {
	
	private Fragment parentFragment;
	
	private List<Fragment> fragments;
	
	private RadioGroup rGroup;
	
	private FragmentTransaction fTransaction;

	private int fgContentId;
	
	private int currentId;
	/**
	 * 
	 * @param parentFragment fragment whose child fragment manager hosts the fragments
	 * @param fragments the fragments which are used to put into view
	 * @param fgContentId the fragmentView container used to put fragment
	 * @param rGroup the tabs, one per fragment
	 * @param selectTab index of the tab shown first
	 */
	@SuppressLint("SimpleDateFormat")
	public OrderFragmentIndex(Fragment parentFragment,List<Fragment> fragments,int fgContentId,RadioGroup rGroup,int selectTab) {
		this.parentFragment=parentFragment;
		this.fragments=fragments;
		this.rGroup=rGroup;
		this.fgContentId=fgContentId;
		this.currentId=selectTab;
		// Adds and shows only the first tab's fragment. The others are added on their first
		// selection.
		fTransaction=parentFragment.getChildFragmentManager().beginTransaction();
		fTransaction.add(fgContentId, fragments.get(selectTab));
		fTransaction.show(fragments.get(selectTab));
		RadioButton rb =(RadioButton) rGroup.getChildAt(selectTab);
		// Runs before the listener is registered below, so this initial check does not trigger
		// onCheckedChanged.
		rb.setChecked(true);
		fTransaction.commitAllowingStateLoss();
		rGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {// change fragment
		// The radio button's child index is used as the fragment index. The RadioGroup children
		// must map one to one, in order, onto fragments.
		for (int i = 0; i <rGroup.getChildCount(); i++) {
			if(rGroup.getChildAt(i).getId()==checkedId){
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = obtainFragmentTransaction(i);
				// Must run before showFragment, which moves currentId. Otherwise the newly chosen
				// fragment would be paused.
				getCurrentFragment().onPause();// 　pause the last fragment
				// An already added fragment is only resumed. Adding it again to the container is
				// avoided.
				if(fragment.isAdded()){
					fragment.onResume(); // 　resume the current fragment
				}else{
					ft.add(fgContentId, fragment);
				}
				showFragment(i);
				ft.commitAllowingStateLoss();
			}
		}
	}
	/**
	 * choose the fragment 
	 * @param position
	 */
	public void selectFlg(int position) {
		Fragment fragment = fragments.get(position);
		fTransaction.show(fragment);
		RadioButton rb =(RadioButton) rGroup.getChildAt(position);
		rb.setChecked(true);
	
	}
	/**
	 * 
	 * @param position 　which to display
	 */
	private void showFragment(int position) {
		// Each fragment gets its own transaction. Only the one at position is shown and all others
		// are hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(i);
			if(position==i)
				ft.show(fragment);
			else
				ft.hide(fragment);
			ft.commitAllowingStateLoss();
		}
		// Records the shown tab so the next switch pauses the right fragment.
		currentId = position;
	}
	/**
	 * get current showing fragment
	 * @return  current fragment
	 */
	private Fragment getCurrentFragment(){
		return fragments.get(currentId);
	}
	/**
	 * generate one FragmentTransaction
	 * @param position
	 * @return  FragmentTransaction
	 */
	private FragmentTransaction obtainFragmentTransaction(int position){
			return parentFragment.getChildFragmentManager().beginTransaction();
	}

}
