package app.clock2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;
import solar.TwilightTimes;

/// Hour and minute labels around the dial
public final class ClockFaceDrawer extends FaceElement
{
	public Paint paint;
	public Paint labelPaint; // used only for the translated Chinese zodiac names
	public Typeface typefaceMain;

	// Arabic names of the hours of the day and night
	public static final String[] arabicHourLabels = {"\u0627\u0644\u0634\u0631\u0648\u0642",
			"\u0627\u0644\u0628\u064f\u0643\u0648\u0631", "\u0627\u0644\u063a\u064f\u062f\u0648\u0629",
			"\u0627\u0644\u0636\u0651\u064f\u062d\u0649", "\u0627\u0644\u0647\u0627\u062c\u0631\u0629",
			"\u0627\u0644\u0638\u0647\u064a\u0631\u0629", "\u0627\u0644\u0631\u0648\u0627\u062d",
			"\u0627\u0644\u0639\u0635\u0631", "\u0627\u0644\u0642\u0635\u0631", "\u0627\u0644\u0623\u0635\u064a\u0644",
			"\u0627\u0644\u0639\u0634\u064a\u0651", "\u0627\u0644\u063a\u0631\u0648\u0628",
			"\u0627\u0644\u0634\u0641\u0642", "\u0627\u0644\u063a\u0633\u0642",
			"\u0627\u0644\u0639\u064e\u062a\u064e\u0645\u0629", "\u0627\u0644\u0633\u0651\u064f\u062f\u0641\u0629",
			"\u0627\u0644\u0641\u064e\u062d\u0652\u0645\u0629",
			"\u0627\u0644\u0632\u0651\u064f\u0644\u0651\u064e\u0629",
			"\u0627\u0644\u0632\u0651\u064f\u0644\u0652\u0641\u0629",
			"\u0627\u0644\u0628\u064f\u0647\u0652\u0631\u0629", "\u0627\u0644\u0633\u0651\u064e\u062d\u064e\u0631",
			"\u0627\u0644\u0641\u062c\u0631", "\u0627\u0644\u0635\u0628\u062d", "\u0627\u0644\u0635\u0628\u0627\u062d"};

	// x and y of each label center around the dial
	public float[] labelPositions = new float[24*2];

	// rotation in degrees of each label
	public float[] labelAngles = new float[24];
	public int labelTextSize;

	// 12 labels for minutes ticks
	public final String[] minuteLabels = {"60","5","10","15","20","25","30","35","40","45","50","55"};

	// 12 labels for 12 hour clock ticks
	public final String[] hourLabels = {"12","1","2","3","4","5","6","7","8","9","10","11"};

	// 24 labels for 24 hour clock ticks
	public final String[] hourLabels24 = {"12","13","14","15","16","17","18","19","20","21","22","23","24",
			"1","2","3","4","5","6","7","8","9","10","11"};

	// 24 labels for a 24 hour dial counting twice to 12
	public final String[] hourLabels12 = {"12","1","2","3","4","5","6","7","8","9","10","11",
			"12","1","2","3","4","5","6","7","8","9","10","11"};

	// wadokei hour numerals, one on every other position
	public final String[] chineseNumerals = {"\u516d","","\u4e94","","\u56db","","\u4e5d",
			"","\u516b","","\u4e03","","\u516d","","\u4e94","","\u56db","","\u4e5d","","\u516b","","\u4e03",""};

	// earthly branch hour labels, one on every other position
	public final String[] earthlyBranches = {"\u536f","","\u8fb0","","\u5df3",""
			,"\u5348","","\u672a","","\u7533","","\u9149","","\u620c",
			"","\u4ea5","","\u5b50","","\u4e11","","\u5bc5",""};

	// zodiac animal names drawn beneath the earthly branch labels
	public final String[] zodiacNames = {"Rabbit","","Dragon","","Snake","","Horse",
			"","Goat","","Monkey","","Rooster","","Dog","","Pig","","Rat","","Ox","","Tiger",""};

	public ClockFaceDrawer()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public Typeface typefaceAlt;
	public Typeface typefaceRegular = Typeface.create("Arial", Typeface.NORMAL);
	public Typeface typefaceBold = Typeface.create("Arial", Typeface.BOLD);
	public Typeface typefaceSmall = Typeface.create("Arial", Typeface.NORMAL);
	public Typeface typefaceSerif = Typeface.SERIF;
	public int lastFontWeight = -1;

	@Override
	public final void layout(DialLayout dim, ClockTheme theme, ClockSettings settings)
	{
		// Clearing labelPaint makes draw rebuild it with the new text size and color.
		labelPaint = null; // recreated in draw when needed

		// This is integer math, so font1Size 40 gives 36.
		labelTextSize = 9*dim.font1Size/10;
		paint.setTextSize(labelTextSize);
		paint.setTextAlign(Paint.Align.CENTER);

		float radius = dim.tickEnd - (50f*labelTextSize/80);
		if(settings.isChristianPrayerVisible() || (settings.showArabHourNames && settings.hasExtraDisplay()))
		{
			radius = dim.tickEnd - 0.8f*labelTextSize;
			paint.setTextSize(0.80f*labelTextSize);
		}

		float angle;
		if(settings.hasExtraDisplay() && !inverse)
			angle = (float) (Math.PI/60); // 24 labels around the dial
		else
			angle = (float) (Math.PI/30); // 12 labels around the dial

		// This is integer division, so labelTextSize 36 gives 13, not 13.5. draw subtracts the same
		// expression.
		final float height = 3*labelTextSize/8; // vertical offset of the labels

		int start = 0, end = 60;
		if(settings.hasExtraDisplay() && !inverse)
		{
			end = 120;
		}

		// labels spaced by sunrise and sunset instead of evenly
		boolean unequalHours = settings.isZmanimVisible() || settings.isWadokeiVisible() || settings.isChineseZodiacVisible()
				|| settings.isChristianPrayerVisible() || (settings.showArabHourNames && settings.hasExtraDisplay());

		if(!unequalHours || !settings.hasExtraDisplay() || inverse)
		{ // labels evenly spaced around the dial
			float beta = 0; // rotation of the labels by sunrise or sunset
			if(settings.showLostTime && settings.hasExtraDisplay())
			{
				TwilightTimes solarTimes = settings.twilightTimes.findMode(3);
				if(!solarTimes.noRise && !solarTimes.noSet)
				{
					// Hours map to radians on the 24 hour dial, so a sunrise at 6 rotates the
					// labels by PI/2.
					beta = (float) (solarTimes.riseTime*Math.PI/12.0);
				}
			}

			if(settings.showByzantineTime && settings.hasExtraDisplay())
			{
				TwilightTimes solarTimes = settings.twilightTimes.findMode(3);
				if(!solarTimes.noRise && !solarTimes.noSet)
				{
					// When both options are on, the sunset rotation replaces the sunrise rotation.
					beta = (float) (solarTimes.setTime*Math.PI/12.0);
				}
			}

			if(settings.showSouthernHemisphere)
			{ // switch from writing clockwise to counter-clockwise
				angle *= -1;
			}

			float alpha = 0;
			if(settings.hasExtraDisplay() && settings.showSouthernHemisphere)
			{
				alpha = 3.1415927f;
			}

			for(int i=start, pos = 0; i<end; i+=5)
			{
				double labelAngle = i*angle + beta + alpha;
				labelPositions[pos++] = (float) (radius*Math.sin(labelAngle));
				// Canvas y grows downward, so the minus sign puts angle 0 at the top. height
				// lowers the baseline.
				labelPositions[pos++] = (float) -(radius*Math.cos(labelAngle)) + height;
			}
		}
		else
		{ // 12 unequal hours from sunrise to sunset and 12 from sunset to sunrise
			TwilightTimes solarTimes = settings.twilightTimes.findMode(3);
			float sunrise = solarTimes.riseTime;
			float sunset = solarTimes.setTime;

			// Each unequal day hour spans a twelfth of the daylight, and one clock hour is PI/12
			// on the 24 hour dial. With sunrise 6 and sunset 18 this is PI/12 (15°); with sunrise
			// 5 and sunset 20 it is 1.25*PI/12 (18.75°).
			float dayHourArc = (float) ((((sunset-sunrise)/12f)/12f)*Math.PI);
			float nightHourArc = (float) ((((24f-(sunset-sunrise))/12f)/12f)*Math.PI);
			// Adding PI puts hour 0 at the bottom of the dial. Sunrise at 6 gives 1.5*PI, the left
			// side.
			float hourStart = (float) ((sunrise/12f)*Math.PI + Math.PI); // sunrise angle

			for(int i=start, pos = 0, m = 0; i<end; i+=5)
			{
				float shift = 0;
				if(settings.isChristianPrayerVisible() || settings.showArabHourNames)
				{ // center the label within its hour
					// The shift moves each label back by half of the hour just ended. Position 0
					// uses the night arc because the hour before sunrise is a night hour.
					if(i > 0 && i <= end/2)
					{
						shift = -(dayHourArc)/2f;
					}
					else
					{
						shift = -(nightHourArc)/2f;
					}
				}
				labelPositions[pos++] = (float) (radius*Math.sin(hourStart+shift));
				labelPositions[pos++] = (float) -(radius*Math.cos(hourStart+shift)) + height;
				// canvas.rotate takes degrees, so the radian angle is converted here.
				labelAngles[m++] = (float) ((((hourStart+shift)/Math.PI)*180));
				if(settings.showArabHourNames)
					labelAngles[m-1] += 90;

				// The first 12 steps add day arcs and the rest add night arcs, so hourStart reaches
				// sunset after step 12.
				if(i < end/2)
				{ // next day hour
					hourStart += dayHourArc;
				}
				else
				{ // next night hour
					hourStart += nightHourArc;
				}
			}
		}

		// Typeface weights are only applied on API 28 and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{ // rebuild the typefaces when the configured weight changes
			int weight = settings.getIntPref("font1_weight", 400);
			// lastFontWeight starts at -1, so the first layout always applies the weight.
			if(lastFontWeight != weight)
			{
				typefaceMain = TypefaceUtils.withWeight(typefaceMain, weight);
				typefaceRegular = TypefaceUtils.withWeight(typefaceRegular, weight);
				typefaceBold = TypefaceUtils.withWeight(typefaceBold, weight);
				typefaceSmall = TypefaceUtils.withWeight(typefaceSmall, weight);
				typefaceSerif = TypefaceUtils.withWeight(typefaceSerif, weight);
				lastFontWeight = weight;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, LocalClock t, ClockTheme theme, ClockSettings settings, DialLayout dim)
	{
		// An inverse face draws no labels.
		if(inverse)
			return;

		if(settings.hasBackgroundImage())
		{
			paint.setColor(theme.secondHandColor);
		}
		else
		{
			if(settings.isDarkThemeActive() && !settings.showDarkThemeGray)
			{
				paint.setColor(0xFFFFF5DF); // pale cream
			}
			else if(!settings.showWhiteDial)
			{
				if(TwilightDial.blendWeight == 0)
				{
					paint.setColor(theme.numeralColor);
				}
				else
				{
					paint.setColor(theme.labelColor);
				}
			}
			else
			{
				paint.setColor(Color.BLACK);
			}
		}

		// user chosen font color overrides the theme
		paint.setColor(settings.getIntPref("font1_col", paint.getColor()));

		if(!settings.isChineseZodiacVisible() && !settings.isWadokeiVisible())
		{
			if(!settings.hasBackgroundImage() && (!settings.isDarkThemeActive() || settings.showDarkThemeGray))
			{
				if(settings.showDauphine)
					paint.setTypeface(typefaceBold);
				else
					paint.setTypeface(typefaceMain);
			}
			else
			{ // default typeface
				paint.setTypeface(typefaceRegular);
			}
		}
		else
		{ // wadokei or earthly branch labels
			if(!hidden)
				paint.setTypeface(typefaceAlt);
			else
				paint.setTypeface(typefaceRegular);
		}

		// Later assignments win: minutes over 24 hour labels, 12 hour pairs over both, wadokei and
		// branches over those, and Arabic names over all.
		String[] labels = hourLabels;

		if((settings.hasExtraDisplay()) && !inverse)
		{
			labels = hourLabels24;
		}

		if(!settings.hasExtraDisplay() && settings.showMinutes && !inverse)
		{
			labels = minuteLabels;
		}

		if((settings.hasExtraDisplay()) && !inverse && (settings.isAmPmVisible() || settings.isZmanimVisible()))
		{
			labels = hourLabels12;
		}

		if(settings.isWadokeiVisible())
		{
			labels = chineseNumerals;
		}
		else if(settings.isChineseZodiacVisible())
		{
			labels = earthlyBranches;
		}

		if(settings.showArabHourNames && settings.hasExtraDisplay())
		{ // Arabic names of the hours
			labels = arabicHourLabels;
			paint.setTypeface(typefaceSerif);
			// offset that centers the text vertically on its position
			float baselineOffset = (-paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f - paint.getFontMetrics().descent;

			for(int i=0, j = 0, pos = 0; i<24; i++, j++)
			{
				float x = labelPositions[pos++];
				float y = labelPositions[pos++];
				canvas.save();
				// Subtracting the layout offset puts the pivot on the label ring before rotating.
				canvas.translate(x, y-(3*labelTextSize/8));
				canvas.rotate(labelAngles[j]);
				// Position i shows the name of hour i-1, so position 0 shows the last name at
				// index 23.
				canvas.drawText(labels[(i+23)%24], 0.0f, baselineOffset, paint);
				canvas.restore();
			}
		}
		else if(settings.isChristianPrayerVisible())
		{ // christian prayer hour labels
			if(labels.length == 12)
				labels = DialLabels.twelveHour;
			else
				labels = DialLabels.twentyFour;

			paint.setTypeface(typefaceSerif);

			for(int i=0, j = 0, pos = 0; i<labels.length; i++, j++)
			{
				float x = labelPositions[pos++];
				float y = labelPositions[pos++];
				canvas.save();
				canvas.translate(x, y-(3*labelTextSize/8));
				canvas.rotate(labelAngles[j]);
				canvas.drawText(labels[i], 0.0f, 0.0f, paint);
				canvas.restore();
			}
		}
		else if(settings.isNightOnTopVisible() && settings.hasExtraDisplay())
		{ // labels drawn upside down
			for(int i=0, pos = 0; i<labels.length; i++)
			{
				float x = labelPositions[pos++];
				float y = labelPositions[pos++];
				// The text turns 180° about the translated point. The translation and rotation are
				// undone in reverse order below instead of with save and restore.
				canvas.translate(x, y-(5*labelTextSize/8));
				canvas.rotate(180f);
				if(settings.showZero && labels[i].equals("24"))
				{ // show midnight as 0 instead of 24
					canvas.drawText("0", 0f, 0f, paint);
				}
				else
				{
					canvas.drawText(labels[i], 0, 0, paint);
				}
				canvas.rotate(-180f);
				canvas.translate(-x, -y+(5*labelTextSize/8));
			}
		}
		else if(settings.isWadokeiVisible() || settings.isChineseZodiacVisible())
		{
			double dialRotation = DialRenderer.computeRotation(t, settings, 0f, false);
			// Adding 180° to the dial rotation keeps the counter-rotated characters upright.
			dialRotation = 180f+dialRotation;

			for(int i=0, pos = 0; i<labels.length; i++)
			{
				// pos still advances by one pair so that later labels stay matched to their
				// positions.
				if(labels[i].length() == 0)
				{ // skip empty positions
					pos += 2;
					continue;
				}
				float x = labelPositions[pos++];
				float y = labelPositions[pos++];

				canvas.save();
				canvas.translate(x, y);
				canvas.rotate((float) -dialRotation); // counter-rotate the text against the dial

				canvas.drawText(labels[i], -paint.getTextSize()/7f, 0f, paint);
				if(settings.showChineseZodiacTranslated && settings.isChineseZodiacVisible())
				{
					if(labelPaint == null)
					{
						labelPaint = new Paint();
						labelPaint.setAntiAlias(true);
						labelPaint.setStrokeCap(Paint.Cap.SQUARE);
						labelPaint.setStyle(Paint.Style.FILL);
						labelPaint.setTextAlign(Paint.Align.CENTER);
						labelPaint.setColor(this.paint.getColor());
						labelPaint.setTypeface(typefaceSmall);
						labelPaint.setTextSize(this.paint.getTextSize()/4f);
					}
					// translated name next to the earthly branch label
					String text = zodiacNames[i];
					// The name sits above the branch character. With text size 40 and name size
					// 10, y is -40+6.7 = -33.3.
					canvas.drawText(text, -paint.getTextSize()/7f, -paint.getTextSize()+(labelPaint.getTextSize()/1.5f), labelPaint);
				}

				canvas.restore();
			}
		}
		else
		{ // plain hour or minute labels
			for(int i=0, pos = 0; i<labels.length; i++)
			{
				float x = labelPositions[pos++];
				float y = labelPositions[pos++];
				if(settings.showZero && labels[i].equals("24"))
					canvas.drawText("0", x, y, paint);
				else
					canvas.drawText(labels[i], x, y, paint);
			}
		}
	}
}
