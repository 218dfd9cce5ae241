/*
 * Feeds a list of HomeScreenModel rows to a list view, drawing each row from one layout. That
 * layout holds both a header text and an icon-and-text content block. getView shows one part and
 * hides the other according to the model's header flag.
 */
package org.pridefen.purchasepathway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HomeScreenMenuAdapter extends BaseAdapter {
	ArrayList<HomeScreenModel> menuList;
	Context mContext;

	public HomeScreenMenuAdapter(ArrayList<HomeScreenModel> list, Context context) {
		this.menuList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	/**
	 * getItem returns null and getItemId returns 0, so callers must read rows from the list passed
	 * to the constructor.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row may have been either kind, so both branches set the visibility of both
		// parts explicitly.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.home_screen_list_row, null);
		}
		TextView tvHeader = (TextView) convertView.findViewById(R.id.tvMenuHeader);
		LinearLayout relContent = (LinearLayout) convertView.findViewById(R.id.relContent);
		ImageView ivContentIcon = (ImageView) relContent.findViewById(R.id.ivIcon);
		TextView tvContentText = (TextView) relContent.findViewById(R.id.tvMenuText);

		HomeScreenModel mModel = menuList.get(position);
		boolean isHeader = mModel.getisHeader();
		String contentText = mModel.getContentText();
		if (isHeader) {
			tvHeader.setVisibility(View.VISIBLE);
			relContent.setVisibility(View.GONE);
			tvHeader.setText(contentText);
		} else {
			tvHeader.setVisibility(View.GONE);
			relContent.setVisibility(View.VISIBLE);
			ivContentIcon.setImageResource(mModel.getIconID());
			tvContentText.setText(contentText);
			relContent.setBackgroundResource(R.drawable.bg_homescreen_content);
		}
		return convertView;
	}

}
