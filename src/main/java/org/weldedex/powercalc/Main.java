/*
 * Three-phase power calculator screen: the user enters a supply voltage and two of current, kW and
 * power factor, and Calcs derives the third from kW = 1.73·V·I·PF/1000, with 1.73 as the
 * root-three factor. The fields V, I, kW, PF, Error and Calc are shared state. Calcs zeroes them,
 * parses the four text fields, and then runs checks whose dialogs set Error to 1; each formula
 * branch runs only while Error is still 0. The reset button shows an interstitial ad while ShowAd
 * is 0, and the ad's close listener then resets the form and loads another ad. A banner ad is
 * loaded when the screen is created.
 */
package org.weldedex.powercalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main extends Activity{

	private Button btnHelp, btnCalc, btnReset;
	private EditText VText, IText, KwText, PFText;
	InterstitialAd mInterstitialAd;
	/**
	 * Error becomes 1 once any dialog in the current Calcs run has been shown. Calc becomes 1 once
	 * a quantity has been derived, which blocks the later formula branches. ShowAd counts
	 * interstitial shows, and the reset button shows one only while it is 0.
	 */
	public int Error = 0, Calc = 0, ShowAd=0;
	/**
	 * V starts at 400 to match the default voltage text. Calcs overwrites all of these values from
	 * the fields before using them.
	 */
	public double kW = 0,V = 400,PF = 0,I = 0,W = 0,VA = 0;
	private String Power = "",Volt = "",PFactor = "",Current = "",Empty = "";
	
	public void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		//Ads
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
      
		// Must run before the ad listener is set, because onAdClosed calls Reset, which writes to
		// the EditText fields looked up here.
		InitControls();
		
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // A reset press that showed the ad skips Reset, so the form is cleared here once the ad
        // closes.
        mInterstitialAd.setAdListener(new AdListener(){
        	public void onAdClosed()
            {
                requestNewInterstitial();
                Reset();
            }
        });        
        // Begin loading your interstitial.
        requestNewInterstitial();       
    }	
	
	
	private void InitControls()
	{
		VText=(EditText) findViewById(R.id.VoltText);
		IText=(EditText) findViewById(R.id.AmpText);
		KwText=(EditText) findViewById(R.id.KwText);
		PFText=(EditText) findViewById(R.id.PFText);
		btnHelp=(Button) findViewById(R.id.button_help);
		btnCalc=(Button) findViewById(R.id.button_calc);
		btnReset=(Button) findViewById(R.id.button_reset);
		
		btnHelp.setOnClickListener
		(
			new View.OnClickListener() 
			{
				public void onClick(View v)
				{
		 			Help();
				}
			}
		);
		
		btnReset.setOnClickListener
		(
				new View.OnClickListener() 
				{
					public void onClick(View v)
					{
						// The first press with a loaded ad shows the ad and leaves the reset to
						// onAdClosed. Every later press, or a press with no ad loaded, resets the
						// form at once.
						if (mInterstitialAd.isLoaded() & ShowAd==0)
						      {
						        mInterstitialAd.show();
						        ShowAd++;
						      }  
							else {Reset();}
					}
				}
		);
		
		btnCalc.setOnClickListener
		(	
				new View.OnClickListener() 
				{
					public void onClick(View v)
					{
						Calcs();
					}
				}
		);
		
		// These defaults are the same values that Reset writes.
		VText.setText("400");
		IText.setText("0");
		PFText.setText("0");
		KwText.setText("0");
	}
	
	
	private void Calcs()
		{
			// Clears the previous run's flags and values, so a result derived last time is not
			// mistaken for input now.
			Error = 0;
			Calc = 0;
			V = 0;
			I = 0;
			kW = 0;
			PF = 0;
			VA = 0;
			//Set text colour for input fields.
			VText.setTextColor(Color.BLACK);
			IText.setTextColor(Color.BLACK);
			KwText.setTextColor(Color.BLACK);
			PFText.setTextColor(Color.BLACK);
			
			//Get strings from input fields for testing.
		Volt=VText.getText().toString();
		Current=IText.getText().toString();
		Power=KwText.getText().toString();
		PFactor=PFText.getText().toString();
		
		//If Voltage is empty or holds no digit, set it to 0.
		if (!Volt.matches(".*[0-9].*"))
		{VText.setText("0");}
		//If Current is empty or holds no digit, set it to 0.
		if (!Current.matches(".*[0-9].*"))
		{IText.setText("0");}
		//If Power (kW) is empty or holds no digit, set it to 0.
		if (!Power.matches(".*[0-9].*"))
		{KwText.setText("0");}
		//If Power Factor is empty or holds no digit, set it to 0.
		if (!PFactor.matches(".*[0-9].*"))
		{PFText.setText("0");}
		
		//If Power Factor is greater than 1, Alert user.
		if (PF > 1) 
		{PFError();}
			
		//Parse values from input fields.
		V = Double.parseDouble(VText.getText().toString());
		// The fields are read again rather than using the strings above, so a field just replaced
		// with "0" parses as zero.
		I = Double.parseDouble(IText.getText().toString());
		kW = Double.parseDouble(KwText.getText().toString());
		PF = Double.parseDouble(PFText.getText().toString());
		     
	//Check Supply Voltage is Entered.
	  if ((V == 0))
	  {VoltError();}
	    
	//Check 2 values are entered.  If less, Alert user.
		boolean Error1 = (I == 0) & (kW == 0),
		Error2 = (I == 0) & (PF == 0),
		Error3 = (kW == 0) & (PF == 0);
		// Each ErrorN flags a pair of inputs that are both zero, which leaves at most one known
		// value out of I, kW and PF.
		if (Error1 | Error2 | Error3 & Error == 0)
		{Error();}
		boolean PFerror1 = (PF > 1),
		PFerror2 = (PF < 0);
		if ((PFerror1 | PFerror2) & Error == 0)
		{PFError();}
		boolean ErrorM1 = (kW > 0), 
			 	ErrorM2 = (I > 0),
			 	ErrorM3 = (PF > 0);
				// If all three are positive, there is nothing left to derive.
				if (ErrorM1 & ErrorM2 & ErrorM3 & Error == 0)
				{ErrorMax();}
		
		//Calculate Power (kW) using Formula.
		boolean Calc1 = ((I > 0) & (PF > 0)  & (Calc == 0));
		if (Calc1 & Error == 0)
			{
				// Example with V=400, I=10 and PF=0.8: 10·(400·1.73·0.8)/1000 = 5.536, which
				// rounds to 5.54. Red text marks the derived field, and Calcs and Reset set it
				// back to black.
				kW = I * (V * 1.73 * PF )/1000 ;
				kW = Round(kW, 2);
				//Set text colour.
				KwText.setTextColor(Color.RED);
				KwText.setText("" + kW);    
				// Without this, Calc2 would fire as well, because kW and PF are now both positive.
				Calc = 1;
			}
		//Calculate Current using Formula.
		boolean Calc2 = ((kW > 0) & (PF > 0) & (Calc == 0));
		if (Calc2 & Error == 0)
			{
				W = kW * 1000;
				// Example with kW=5.54, V=400 and PF=0.8: W=5540, and 5540/553.6 = 10.007, which
				// rounds to 10.01.
				I = W / (V * 1.73 * PF) ; 
				I = Round(I,2);
				//Set text colour.
				IText.setTextColor(Color.RED);
				IText.setText("" + I);
				Calc = 1;
			}
		//Calculate Power Factor using Formula.	
		boolean Calc3 = ((kW > 0) & (I > 0)
						 & (Calc == 0));
		if (Calc3 & Error == 0)
			{
				VA = (V * 1.73 * I);
				W = kW * 1000; 
				// Example with V=400, I=10 and kW=5: VA=6920, W=5000, and PF = 0.7225, which
				// rounds to 0.72.
				PF  = (W / VA) ; 
				PF = Round(PF,2);
				//Set text colour.
				PFText.setTextColor(Color.RED);
				PFText.setText("" + PF);
				// A kW larger than 1.73·V·I/1000 yields a PF above 1. That value is still written
				// to the field before the dialog below appears.
				Calc = 1;
				
				//If Power Factor greater than 1, Alert user.
				if (PF > 1)
				{PowerFactorCalcError();}
				
			}    
		}
	    	    		
	
	/**
	 * Calcs reparses all four fields before using them, so the numbers zeroed here only matter
	 * until the next calculation. ShowAd is left untouched.
	 */
	private void Reset()
	{		
		IText.setTextColor(Color.BLACK);
		VText.setTextColor(Color.BLACK);
		PFText.setTextColor(Color.BLACK);
		KwText.setTextColor(Color.BLACK);
			VText.setText("400");
			KwText.setText("0");
			IText.setText("0");
			PFText.setText("0");
			V = 0;
			I = 0;
			kW = 0;
			PF = 0;
			Error = 0;
			Calc = 0;
			}
			
			/**
			 * AlertDialog.show returns at once, so Calcs keeps running after this call. Setting
			 * Error afterwards is what stops the later checks and formulas in the same run.
			 */
			private void Error()//If less than 2 values entered Error!
			{
			AlertDialog ErrorDialog = new AlertDialog.Builder(Main.this).create();
			ErrorDialog.setTitle("ERROR!");
			ErrorDialog.setIcon(R.drawable.error);
			ErrorDialog.setMessage("Please Enter 2 Values To Calculate..!");
			ErrorDialog.setButton("OK", new DialogInterface.OnClickListener() 
				{				
					public void onClick(DialogInterface dialog, int which)
						{
						dialog.cancel();
						}
				});
				ErrorDialog.show();
				Error = 1;
				}		
					

			private void ErrorMax()//If all Values Entered Error!
			{
			AlertDialog ErrorDialog = new AlertDialog.Builder(Main.this).create();
			ErrorDialog.setTitle("ERROR!");
			ErrorDialog.setIcon(R.drawable.error);
			ErrorDialog.setMessage("Please Enter Only 2 values, To Calculate");
			ErrorDialog.setButton("OK", new DialogInterface.OnClickListener() 
				{				
					public void onClick(DialogInterface dialog, int which)
						{
						dialog.cancel();
						}
				});
				ErrorDialog.show();
				Error = 1;
				}			
				
				/**
				 * Raised both before parsing and after it, when PF is above 1 or below 0.
				 */
				private void PFError()//If Power Factor wrong value Error!
				{
				AlertDialog ErrorDialog = new AlertDialog.Builder(Main.this).create();
				ErrorDialog.setTitle("ERROR!");
				ErrorDialog.setIcon(R.drawable.error);
				ErrorDialog.setMessage("Power Factor must be a value between 0 & 1.");
				ErrorDialog.setButton("OK", new DialogInterface.OnClickListener() 
					{				
						public void onClick(DialogInterface dialog, int which)
							{
							dialog.cancel();
							}
					});
					ErrorDialog.show();
					Error = 1;
					}			
					
					/**
					 * Raised when the voltage parses as zero, including an empty field that was
					 * replaced with "0". V would otherwise be a divisor in the current and power
					 * factor formulas.
					 */
					private void VoltError()//If Voltage not Entered Error!
					{
					AlertDialog ErrorDialog = new AlertDialog.Builder(Main.this).create();
					ErrorDialog.setTitle("ERROR!");
					ErrorDialog.setIcon(R.drawable.error);
					ErrorDialog.setMessage("Please Enter 3 phase Supply Voltage");
					ErrorDialog.setButton("OK", new DialogInterface.OnClickListener() 
						{				
							public void onClick(DialogInterface dialog, int which)
								{
								dialog.cancel();
									}
							});
					ErrorDialog.show();
						Error = 1;
						}
						
						/**
						 * Raised only after a power factor has been derived and displayed, so the
						 * red value stays in its field behind the dialog.
						 */
						private void PowerFactorCalcError()//If calculated Power Factor greater than 1 Error!
						{
						AlertDialog ErrorDialog = new AlertDialog.Builder(Main.this).create();
						ErrorDialog.setTitle("ERROR!");
						ErrorDialog.setIcon(R.drawable.error);
						ErrorDialog.setMessage("Incorrect Value Entered Power (kW)!\n\nTrue Output Power (kW) Cannot be greater than Apparant Power (V*A).");
						ErrorDialog.setButton("OK", new DialogInterface.OnClickListener() 
							{				
								public void onClick(DialogInterface dialog, int which)
									{
									dialog.cancel();
										}
								});
						ErrorDialog.show();
							Error = 1;
							}
					private void Help()
					{
					AlertDialog helpDialog = new AlertDialog.Builder(Main.this).create();
					helpDialog.setTitle("HELP ?");
					helpDialog.setIcon(R.drawable.help);
					helpDialog.setMessage("Enter 3 Phase Supply Voltage (400V Set as default).\nEnter Any 2 Values into Boxes, And Press Calculate.\nThe other Value will then be calculated with Correct Formula, And Result shown in corresponding box.\nPress RESET before starting new calculation.!\n\n" +
					"For Power Factor Calculation, Enter True Power Value into Power box.\nApparant Power will be Volts x Amps (VA).\nValues for Amps Are per Phase.\nValues for Power are Total for all phases.\nResults are assuming balanced load.");					
					helpDialog.setButton("OK", new DialogInterface.OnClickListener() 
						{				
							public void onClick(DialogInterface dialog, int which)
								{
								dialog.cancel();
									}
							});
					helpDialog.show();
						
						}
					/**
					 * Scales by 10 to the power Rpl, rounds to the nearest long, then scales back.
					 * Example: Round(5.536, 2) gives 553.6, then 554, then 5.54.
					 */
					public static double Round(double Rval, int Rpl) {
						double p = Math.pow(10,Rpl);
						Rval = Rval * p;
						return Math.round(Rval)/p; 
						}
					
					//Request New Ad.
					private void requestNewInterstitial() {
						  // A fresh request is built on each call. onCreate and onAdClosed both
						  // use it to load another ad into the same InterstitialAd object.
						  AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
						  mInterstitialAd.loadAd(adRequest1);
						}
						
	}
