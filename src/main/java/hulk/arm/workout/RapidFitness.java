/*
 * Shows the promo layout with two buttons: Close finishes, while Buy starts a view intent for the
 * store page and leaves this screen open.
 */
package hulk.arm.workout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The promo for the companion app, in the layout Home shows on back press. Buy opens its store
 * page, the web page where no app handles market links; Close finishes.
 */
public class RapidFitness extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_workout_ad_layout);

		findViewById(R.id.bClose).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.bBuy).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					// The market scheme is handled only by a store app; with none installed,
					// startActivity throws ActivityNotFoundException, and the same page is opened
					// by its web address instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=wjdevelopers.rapidfitness.total")));
				}
				catch(ActivityNotFoundException e){
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=wjdevelopers.rapidfitness.total")));
				}
			}
		});
	}
}
