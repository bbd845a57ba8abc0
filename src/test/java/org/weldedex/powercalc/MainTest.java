/*
 * Drives the Main activity under Robolectric through its four input fields and three buttons, then
 * checks field text, text colours and alert dialogs. Each test starts from a freshly set up
 * activity made in launch, fills the fields with enter, clicks with press, and reads the result
 * through assertFields or the latest dialog through alert. Tests also read Main's mInterstitialAd
 * and ShowAd fields directly, so those must stay visible to this package.
 */
package org.weldedex.powercalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;
	private EditText VText, IText, KwText, PFText;

	@Before
	public void launch()
	{
		// setup() runs the activity through its create, start and resume steps, so the views
		// looked up below already exist.
		main = Robolectric.buildActivity(Main.class).setup().get();
		VText = (EditText) main.findViewById(R.id.VoltText);
		IText = (EditText) main.findViewById(R.id.AmpText);
		KwText = (EditText) main.findViewById(R.id.KwText);
		PFText = (EditText) main.findViewById(R.id.PFText);
	}

	private void enter(String volt, String current, String power, String pFactor)
	{
		VText.setText(volt);
		IText.setText(current);
		KwText.setText(power);
		PFText.setText(pFactor);
	}

	private void press(int id)
	{
		main.findViewById(id).performClick();
	}

	/**
	 * Fails unless the newest dialog is showing, then closes it so a later press in the same test
	 * opens a fresh one; the message is still read from the shadow after dismissal.
	 */
	private String alert()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	private void assertFields(String volt, String current, String power, String pFactor)
	{
		assertEquals(volt, VText.getText().toString());
		assertEquals(current, IText.getText().toString());
		assertEquals(power, KwText.getText().toString());
		assertEquals(pFactor, PFText.getText().toString());
	}

	@Test
	public void launchShowsDefaultsAndLoadsAds()
	{
		assertFields("400", "0", "0", "0");
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
		assertTrue(main.mInterstitialAd.isLoaded());
		assertEquals("Calculate", ((Button) main.findViewById(R.id.button_calc)).getText().toString());
		assertEquals("Help", ((Button) main.findViewById(R.id.button_help)).getText().toString());
		assertEquals("Reset", ((Button) main.findViewById(R.id.button_reset)).getText().toString());
	}

	@Test
	public void calculatesPower()
	{
		enter("400", "10", "0", "0.8");
		press(R.id.button_calc);
		// The computed field turns red, marking which value was the result.
		assertEquals("5.54", KwText.getText().toString());
		assertEquals(Color.RED, KwText.getCurrentTextColor());
	}

	@Test
	public void calculatesCurrent()
	{
		enter("400", "0", "5.54", "0.8");
		press(R.id.button_calc);
		assertEquals("10.01", IText.getText().toString());
		assertEquals(Color.RED, IText.getCurrentTextColor());
	}

	@Test
	public void calculatesPowerFactor()
	{
		enter("400", "10", "5.54", "0");
		press(R.id.button_calc);
		assertEquals("0.8", PFText.getText().toString());
		assertEquals(Color.RED, PFText.getCurrentTextColor());
	}

	@Test
	public void powerFactorOverOneIsWrittenAndAlerted()
	{
		// Ten kilowatts at 400 V and 10 A gives a power factor above one, which is still written
		// to the field while the alert blames the power entry.
		enter("400", "10", "10", "0");
		press(R.id.button_calc);
		assertEquals("1.45", PFText.getText().toString());
		assertTrue(alert().startsWith("Incorrect Value Entered Power (kW)!"));
	}

	@Test
	public void emptyOrNonNumericFieldsAreSetToZero()
	{
		enter("400", "", "", "");
		press(R.id.button_calc);
		assertFields("400", "0", "0", "0");
		assertEquals("Please Enter 2 Values To Calculate..!", alert());

		// "." and "-" do not parse as numbers and are expected to become "0" like empty fields,
		// while the valid 0.8 is kept.
		enter("400", ".", "-", "0.8");
		press(R.id.button_calc);
		assertFields("400", "0", "0", "0.8");
		assertEquals("Please Enter 2 Values To Calculate..!", alert());
	}

	@Test
	public void wrongInputAlertsAndWritesNoResult()
	{
		// Each wrong entry must leave every field exactly as typed, so no partial result is
		// written.
		enter("0", "10", "0", "0.8");
		press(R.id.button_calc);
		assertEquals("Please Enter 3 phase Supply Voltage", alert());
		assertFields("0", "10", "0", "0.8");

		enter("400", "10", "0", "0");
		press(R.id.button_calc);
		assertEquals("Please Enter 2 Values To Calculate..!", alert());
		assertFields("400", "10", "0", "0");

		enter("400", "10", "0", "1.5");
		press(R.id.button_calc);
		assertEquals("Power Factor must be a value between 0 & 1.", alert());
		assertFields("400", "10", "0", "1.5");

		enter("400", "10", "5.54", "0.8");
		press(R.id.button_calc);
		assertEquals("Please Enter Only 2 values, To Calculate", alert());
		// With all values given no field counts as the result, so none is coloured red.
		assertEquals(Color.BLACK, KwText.getCurrentTextColor());
		assertEquals(Color.BLACK, IText.getCurrentTextColor());
	}

	@Test
	public void helpShowsUsageWithIcon()
	{
		press(R.id.button_help);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("HELP ?", shadowOf(dialog).getTitle().toString());
		// The icon is checked through the platform's android.R.id.icon view inside the dialog.
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
		assertTrue(alert().startsWith("Enter 3 Phase Supply Voltage"));
	}

	@Test
	public void resetShowsInterstitialOnceThenResets()
	{
		enter("230", "10", "2", "0.8");
		// Red is set by hand so the reset can be seen to restore black.
		KwText.setTextColor(Color.RED);
		press(R.id.button_reset);
		// ShowAd counts interstitial shows; since show() clears the loaded flag, isLoaded being
		// true afterwards means loadAd was called again after showing.
		assertEquals(1, main.ShowAd);
		assertTrue(main.mInterstitialAd.isLoaded());
		assertFields("400", "0", "0", "0");
		assertEquals(Color.BLACK, KwText.getCurrentTextColor());

		enter("230", "10", "2", "0.8");
		press(R.id.button_reset);
		// A second reset leaves ShowAd at 1, so the ad shows only on the first reset, while the
		// fields still return to their defaults every time.
		assertEquals(1, main.ShowAd);
		assertFields("400", "0", "0", "0");
	}
}
