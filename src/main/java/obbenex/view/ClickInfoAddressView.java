/*
 * Fills a click-info panel with the street address and a street-level photo of a map point, both
 * fetched asynchronously. setData shows placeholders, then starts an AddressLookup and a
 * StreetViewLookup. Each callback checks that the panel still shows the same point and posts its
 * result to the handler created with the view, so the child views are changed on that handler's
 * thread. The photo result decides whether the thumbnail and the street-view button appear, and
 * then notifies an optional UpdateListener.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.mapsforge.android.maps.h;

import obbenex.com.ResourceIds;
import obbenex.core.AddressLookup;
import obbenex.core.AppIntents;
import obbenex.core.StreetViewLookup;
import obbenex.overlay.Poi;

public class ClickInfoAddressView extends ClickInfoView {

	public class UpdateListener {
		public void onUpdated() {
		}
	}

	/**
	 * Static, so shared by all instances: the point object from the most recent setData call. A
	 * repeat of the same object is ignored until reset clears it.
	 */
	private static h lastPoint;

	TextView addressText;
	ImageView thumbnail;
	Button streetViewButton;
	/**
	 * True only after a photo has arrived; false while loading or when no photo was found.
	 */
	boolean hasThumbnail;

	private int width;
	final Handler handler = new Handler();
	UpdateListener updateListener = null;

	public ClickInfoAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void bindViews() {
		addressText = (TextView) findViewById(ResourceIds.ViewId.address);
		thumbnail = (ImageView) findViewById(ResourceIds.ViewId.streetviewthumb);
		streetViewButton = (Button) findViewById(ResourceIds.ViewId.buttonStreetviewgo);
		streetViewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the point the panel holds at click time, not at bind time.
				AppIntents.openStreetView(getContext(), point);
			}
		});
	}

	@Override
	public void setData(final h point, h targetPoint, Poi poi, boolean selectedTarget, final int index) {
		// Identity comparison, so a different h object at the same coordinates still starts new
		// lookups; an ignored call leaves the stored data and shown results untouched.
		boolean ignore = (lastPoint != null && point == lastPoint);
		lastPoint = point;
		if (ignore) return;
		super.setData(point, targetPoint, poi, selectedTarget, index);
		addressText.setText("...");
		thumbnail.setImageResource(ResourceIds.Drawable2.hourglass);
		thumbnail.setVisibility(View.VISIBLE);
		streetViewButton.setVisibility(View.GONE);
		hasThumbnail = false;
		invalidate();
		AddressLookup addressLookup = new AddressLookup();
		addressLookup.lookupAddress(getContext(), point, index, addressLookup.new AddressCallback() {
			@Override
			public void onAddressFound(h mapPoint, final String address) {
				// Drops results for a point the panel no longer shows, since a lookup may finish
				// after setData has been called again.
				if (getPoint() == mapPoint) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							addressText.setText(address);
						}
					});
				}
			}
		});
		StreetViewLookup streetViewLookup = new StreetViewLookup();
		streetViewLookup.fetchPhoto(point, 416, 140, streetViewLookup.new PhotoCallback() {
			@Override
			public void onPhotoFetched(h mapPoint, final Bitmap bitmap) {
				if (getPoint() == mapPoint) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A null bitmap hides both thumbnail and button; otherwise the button
							// appears only if AppIntents reports street view available.
							hasThumbnail = (null != bitmap);
							if (null == bitmap) {
								thumbnail.setVisibility(View.GONE);
								streetViewButton.setVisibility(View.GONE);
							} else {
								thumbnail.setImageBitmap(bitmap);
								streetViewButton.setVisibility(AppIntents.isStreetViewAvailable(getContext()) ? View.VISIBLE : View.GONE);
							}
							invalidate();
							if (null != updateListener)
								updateListener.onUpdated();
						}
					});
				}
			}
		});
	}

	public void reset() {
		lastPoint = null;
	}

	public String getAddress() {
		// Empty before the views are bound, and the placeholder until the lookup's address is set.
		return addressText == null ? "" : addressText.getText().toString();
	}

	public void setOnUpdate(UpdateListener listener) {
		updateListener = listener;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
