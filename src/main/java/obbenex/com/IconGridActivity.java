/*
 * Shows a grid of circle icons from IconRegistry and returns the tapped icon's drawable resource
 * id as the "id" extra, with action "Updated". ResIdImageView remembers the id passed to
 * setImageResource, so the one shared click listener can read it back from the tapped view.
 */
package obbenex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import obbenex.core.StringTable;

public class IconGridActivity extends Activity {

	/**
	 * Replaced in onCreate by the registry's list. The adapter reads it on every call.
	 */
	private ArrayList<Integer> iconResIds = new ArrayList<Integer>();

	private OnClickListener clickListener;

	public class ResIdImageView extends ImageView {

		private int resId;

		public int getResId() {
			return resId;
		}

		public ResIdImageView(Context context) {
			super(context);
		}

		@Override
		public void setImageResource(int resId) {
			super.setImageResource(resId);
			this.resId = resId;
		}

	}

	public class IconAdapter extends BaseAdapter {

		private Context context;

		public IconAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return iconResIds.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New cells must be ResIdImageView because the click listener casts to it. Recycled
			// views came from this adapter, so they are the same type.
			if (convertView == null) {
				imageView = new ResIdImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView = (ImageView) convertView;
			}

			// Reset on every bind because a recycled view may still show another position's icon.
			imageView.setImageResource((Integer) iconResIds.get(position));
			imageView.setOnClickListener(clickListener);

			return imageView;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the system to blur whatever lies behind this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(ResourceIds.Layout.icongrid);

		iconResIds = IconRegistry.getCircleIds();
		clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ResIdImageView imageView = (ResIdImageView) v;
				Intent i = new Intent();
				i.setAction("Updated");
				i.putExtra("id", imageView.getResId());
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		};
		GridView gridView = (GridView) findViewById(ResourceIds.ViewId.iconGrid);
		gridView.setAdapter(new IconAdapter(this));

		Button backButton = (Button) findViewById(ResourceIds.ViewId.back);
		backButton.setText(StringTable.getBackText());
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without a result gives the caller RESULT_CANCELED.
				finish();
			}
		});
	}

}
