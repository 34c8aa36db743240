/*
 * A five-tab entry bar built from JzNumImg items, indexed 0 to 4 in the order home, doctor, mall,
 * friend and my. A tab click and setCurrentIndex both compare the target index with currentIndex.
 * A match calls onTabClick as a repeat tap; a different index calls onTabChanged. In both cases
 * updateIV runs afterwards. setSelectedTabIndex moves the selection without any callback, and
 * setTipNumber routes a badge value to one tab by its index.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zentevia.fc_app.R;

public class JzEntranceTab extends LinearLayout implements View.OnClickListener {

	public JzEntranceTab(Context context) {
		this(context, null);
	}
	
	public JzEntranceTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSubV();
	}
	
	/**定义5个tab
	 */
	private JzNumImg homeIV = null;
	private JzNumImg doctorIV = null;
	private JzNumImg mallIV = null;
	private JzNumImg friendIV = null;
	private JzNumImg myIV = null;
	
	private void initSubV(){
		// Inflating with this as the root places the five tabs directly inside this LinearLayout
		// before they are looked up.
		View listItemLayout = LayoutInflater.from(this.getContext()).inflate( R.layout.v_jz_entrance_tab, this );
		this.homeIV = (JzNumImg) listItemLayout.findViewById(R.id.entrance_tab_home_iv);
		this.doctorIV = (JzNumImg) listItemLayout.findViewById(R.id.entrance_tab_doctor_iv);
		this.mallIV = (JzNumImg) listItemLayout.findViewById(R.id.entrance_tab_mall_iv);
		this.friendIV = (JzNumImg) listItemLayout.findViewById(R.id.entrance_tab_friend_iv);
		this.myIV = (JzNumImg) listItemLayout.findViewById(R.id.entrance_tab_my_iv);
		
		this.setListener();
		this.loadViewStyle();
	}
	
	private void setListener(){
		homeIV.setOnClickListener(this);
		doctorIV.setOnClickListener(this);
		mallIV.setOnClickListener(this);
		friendIV.setOnClickListener(this);
		myIV.setOnClickListener(this);
	}
	
	private void loadViewStyle(){
		this.homeIV.setTitleText("首页");
		this.doctorIV.setTitleText("医生");
		this.mallIV.setTitleText("商城");
		this.friendIV.setTitleText("好友");
		this.myIV.setTitleText("我");
	}
	
	/**	通知入口：5个tab主要是角标提示
	 * @param numStr : 角标显示的数量
	 * @param notificationIndex : 这里只有 0～4位置需要 有用；
	 */
	public void setTipNumber(String numStr, int notificationIndex){
		// Only indexes 0 to 4 reach a tab; any other index is ignored without error.
		if( notificationIndex == 0 ){
			if( this.homeIV != null ){
				this.homeIV.setNum(numStr);
			}
			
		}else if ( notificationIndex == 1 ){
			if( this.doctorIV != null ){
				this.doctorIV.setNum(numStr);
			}
		}else if ( notificationIndex == 2 ) {
			if( this.mallIV != null ){
				this.mallIV.setNum(numStr);
			}
		}else if ( notificationIndex == 3 ) {
			if( this.friendIV != null ){
				this.friendIV.setNum(numStr);
			}
		}else if ( notificationIndex == 4 ) {
			if( this.myIV != null ){
				this.myIV.setNum(numStr);
			}
		}
	}
	
	/**
	 * -1 means no tab is selected yet, so the first click on any tab is reported as a change.
	 */
	private int currentIndex = -1;
	private OnTabClickListener onTabClickListener = null;
	
	public interface OnTabClickListener{
		public void onTabChanged(JzEntranceTab tabView, int index);
		public void onTabClick(JzEntranceTab tabView, int index);
	}
	
	public void setOnTabClickListener( OnTabClickListener onTabClickListener ){
		this.onTabClickListener = onTabClickListener;
	}
	
	@Override
	public void onClick(View btn) {
		switch( btn.getId() ){
		case R.id.entrance_tab_home_iv:
			// Example: with currentIndex 0, tapping home reports onTabClick(0). Coming from index
			// 2, the same tap reports onTabChanged(0). The other four cases follow the same rule.
			if( currentIndex == 0 ){
				currentIndex = 0;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabClick(this, currentIndex);
				}
			}else{
				currentIndex = 0;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabChanged(this, currentIndex);
				}
			}
			updateIV(currentIndex);
			break;
		case R.id.entrance_tab_doctor_iv:
			if( currentIndex == 1 ){
				currentIndex = 1;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabClick( this, currentIndex);
				}
			}else{
				currentIndex = 1;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabChanged(this, currentIndex);
				}
			}
			updateIV(currentIndex);
			break;
		case R.id.entrance_tab_mall_iv:
			if( currentIndex == 2 ){
				currentIndex = 2;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabClick( this, currentIndex);
				}
			}else{
				currentIndex = 2;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabChanged(this, currentIndex);
				}
			}
			updateIV(currentIndex);
			break;
		case R.id.entrance_tab_friend_iv:
			if( currentIndex == 3 ){
				currentIndex = 3;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabClick( this, currentIndex);
				}
			}else{
				currentIndex = 3;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabChanged(this, currentIndex);
				}
			}
			updateIV(currentIndex);
			break;
		case R.id.entrance_tab_my_iv:
			if( currentIndex == 4 ){
				currentIndex = 4;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabClick( this, currentIndex);
				}
			}else{
				currentIndex = 4;
				if( this.onTabClickListener != null ){
					this.onTabClickListener.onTabChanged(this, currentIndex);
				}
			}
			updateIV(currentIndex);
			break;
		}
	}
	
	/**	预留：按选中的 tab 更新 UI，目前不做任何处理
	 * @param index
	 */
	private void updateIV( int index ){
	}
	
	/*	业务方法	*/
	
	public void setSelectedTabIndex( int tabIndex ){
		// Unlike setCurrentIndex, this calls no listener. It suits syncing the bar to a page shown
		// by other means without re-triggering navigation.
		this.currentIndex = tabIndex;
		this.updateIV(currentIndex);
	}
	
	public void setCurrentIndex( int index ){
		// The same repeat-versus-change rule as a tap, so a program-driven selection fires the
		// same callbacks a click would.
		if( this.currentIndex == index ){
			this.currentIndex = index;
			if( this.onTabClickListener != null ){
				this.onTabClickListener.onTabClick( this, this.currentIndex );
			}
		}else{
			this.currentIndex = index;
			if( this.onTabClickListener != null ){
				this.onTabClickListener.onTabChanged(this, this.currentIndex);
			}
		}
		this.updateIV( this.currentIndex );
	}
	
	/**
	 * Returns -1 until a tab has been selected.
	 */
	public int getCurrentIndex(){
		return this.currentIndex;
	}
}
