/*
 * Builds a colour dialog from an inflated layout: the starting colour fills both the old and the
 * new panel, and its four channel values seed one slider each, in alpha, red, green, blue order.
 * Every slider reports to the dialog itself. The dialog recombines the four slider positions into
 * one ARGB colour and repaints the new panel, so getColor always matches the sliders. The alpha
 * slider starts hidden.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Dialog that picks a colour with one slider per channel (alpha, red, green, blue), showing the
 * old colour next to the new one.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener
{
	private final SeekBar[]	sliders	= new SeekBar[4];
	private final View		newColorPanel;

	public ColorPickerDialog(final Context context, final int color)
	{
		super(context);
		final View layout = LayoutInflater.from(context).inflate(ResourceIds.Layout.dialog_color_picker, null);
		layout.findViewById(ResourceIds.ViewId.old_color_panel).setBackgroundColor(color);
		newColorPanel = layout.findViewById(ResourceIds.ViewId.new_color_panel);
		newColorPanel.setBackgroundColor(color);

		final LinearLayout pickerView = (LinearLayout) layout.findViewById(ResourceIds.ViewId.color_picker_view);
		final int[] channels = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < sliders.length; i++)
		{
			sliders[i] = new SeekBar(context);
			// Each slider runs from 0 to 255, the range of one 8-bit channel, so its progress is
			// the channel value itself.
			sliders[i].setMax(255);
			sliders[i].setProgress(channels[i]);
			sliders[i].setOnSeekBarChangeListener(this);
			pickerView.addView(sliders[i]);
		}
		// A hidden alpha slider keeps its progress, so getColor still returns the starting alpha;
		// for example, 0x80FF0000 stays half transparent.
		setAlphaSliderVisible(false);
		setView(layout);
	}

	public void setAlphaSliderVisible(final boolean visible)
	{
		sliders[0].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getColor()
	{
		return Color.argb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress(), sliders[3].getProgress());
	}

	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
	{
		newColorPanel.setBackgroundColor(getColor());
	}

	public void onStartTrackingTouch(final SeekBar seekBar)
	{
	}

	public void onStopTrackingTouch(final SeekBar seekBar)
	{
	}
}
