/*
 * A selectable list row with a head image, title, description, bottom line and a check image. The
 * isSelected flag is mirrored by the check image's visibility: setIsSelected sets both, and click
 * flips the flag and updates the image. Text setters skip any child view whose lookup returned
 * null.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 		带头像的 条目 (Select)
 */
public class JzLISelectL extends RelativeLayout{

	/**
	 * The source of truth for selection, which getIsSelected reports. The check image only
	 * reflects it.
	 */
	private boolean isSelected = false;
	
	public JzLISelectL(Context context) {
		this(context, null);
	}

	public JzLISelectL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSubV();
		this.setListener();
	}

	public boolean getIsSelected(){
		return this.isSelected;
	}
	
	public void setIsSelected( boolean isSelected ){
		this.isSelected = isSelected;
		if( this.isSelected ){
			if( selectedIV != null ){
				selectedIV.setVisibility(View.VISIBLE);
			}
		}else{
			if( selectedIV != null ){
				selectedIV.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Toggles the selection, for example false to true, which shows the check image. The row's own
	 * click handling does not call this, so the caller must.
	 */
	public void click(){
		this.isSelected = !this.isSelected;
		if( this.isSelected ){
			if( selectedIV != null ){
				selectedIV.setVisibility(View.VISIBLE);
			}
		}else{
			if( selectedIV != null ){
				selectedIV.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private ImageView headIV = null;
	private TextView titleTV = null;
	private TextView descTV = null;
	private View lineV = null;
	private ImageView selectedIV = null;
	
	private void initSubV(){
		// Inflating with this as the root attaches the row's children directly to this
		// RelativeLayout.
		View listItemSelectLayout = LayoutInflater.from(this.getContext()).inflate( R.layout.v_jz_li_select_l, this );
		headIV = (ImageView) listItemSelectLayout.findViewById(R.id.v_jz_li_select_l_head_iv);
		titleTV = (TextView) listItemSelectLayout.findViewById(R.id.v_jz_li_select_l_title_tv);
		descTV = (TextView) listItemSelectLayout.findViewById(R.id.v_jz_li_select_l_desc_tv);
		lineV = listItemSelectLayout.findViewById(R.id.v_jz_li_select_l_bottom_line_v);
		selectedIV = (ImageView) listItemSelectLayout.findViewById(R.id.v_jz_li_select_l_selected_iv);
		
		this.setListener();
		// At construction isSelected is still false, so the check image starts invisible.
		if( this.isSelected ){
			selectedIV.setVisibility(View.VISIBLE);
		}else{
			selectedIV.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setListener(){
		
	}
	
	public void setTitle( String title ){
		if( this.titleTV != null ){
			this.titleTV.setText(title);
		}
	}
	
	public void setTitleRes( int resid ){
		if( this.titleTV != null ){
			this.titleTV.setText(resid);
		}
	}
	
	public void setTitleTextColor( int color ){
		if( this.titleTV != null ){
			this.titleTV.setTextColor(color);
		}
	}
	
	public void setDesc( String desc ){
		if( this.descTV != null ){
			this.descTV.setText(desc);
		}
	}
	
	public void setDescRes( int resid ){
		if( this.descTV != null ){
			this.descTV.setText(resid);
		}
	}
	
	/**
	 * Sets the head's background, not its image source.
	 */
	public void setHeadImageRes( int resid ){
		if( this.headIV != null ){
			this.headIV.setBackgroundResource(resid);
		}
	}
	
	/**
	 * INVISIBLE keeps the line's space, so the row height does not change.
	 */
	public void hideBottomLine(){
		if( this.lineV != null ){
			this.lineV.setVisibility(View.INVISIBLE);
		}
	}

	public void hideHeadImg() {
		if( headIV != null ){
			headIV.setVisibility(View.GONE);
		}
	}
}
