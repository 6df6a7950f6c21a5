/*
 * On a country pick, loads that country's city names as the city field's suggestions and clears
 * the city, latitude and longitude fields, so no value stays from an earlier country.
 */
package app.clock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.clock4.CityDatabase;
import ch.zennelin.sunday.ActivityLocationManual;

public final class CitySelectListener implements AdapterView.OnItemClickListener {
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The clicked row is cast to TextView, and its text is used as the country name.
    String country = ((TextView) view).getText().toString();
    this.activity.cities = CityDatabase.getInstance(activity).getCityNames(country);
    ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, activity.cities);
    this.activity.cityInput.setAdapter(adapter);
    this.activity.cityInput.setText("");
    this.activity.cityInput.setHint("City in " + country);
    this.activity.latitudeInput.setText("");
    this.activity.longitudeInput.setText("");
  }

  public CitySelectListener(ActivityLocationManual activity) {
    this.activity = activity;
  }

  public final ActivityLocationManual activity;
}
