/*
 * Builds the calculator screen entirely in code: a RelativeLayout with an ad banner at the top, a
 * display row holding the "M" and "k" indicators, the main read-out and a rotated menu button,
 * then five rows of keypad buttons. `stdView` scales every size from a 480-pixel reference to the
 * smaller screen dimension and stores the results in the style fields. It then places each key
 * through `colocaBoton`, which reads the shared `grad`, `font` and `backgroundcolor` fields to
 * style it. The display reads the current `visor`, `memory` and `k` state, so rebuilding the view
 * restores what was shown. Each key's click listener forwards the clicked view to a `pulso...`
 * handler, and the modifier flags are cleared at the end of every build.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity  {
    /**
     * Created and loaded anew on every `stdView` call; the field keeps only the most recent
     * banner.
     */
    private AdView adView;
	/**
	 * Memory register; the "M" indicator shows only while its `doubleValue()` is non-zero.
	 */
	private Numero memory = new Numero("0");
	/**
	 * Text of the main display, copied into the read-out each time the layout is rebuilt.
	 */
	private String visor = "0";
	/**
	 * Drives the "k" indicator beside the memory indicator.
	 */
	private boolean k = false;
    /**
     * When 1, buttons and display text use Roboto-Regular.ttf loaded from assets instead of the
     * default bold face.
     */
    int font = 0;
    /**
     * Button fill style: 0 is a top-to-bottom linear gradient, 1 radial, 2 a diagonal linear one;
     * any other value stays radial.
     */
    int grad = 0;
    /**
     * Reference width, in pixels, that the base sizes in `stdView` are designed for.
     */
    int anchoRef = 480;
    /**
     * Defaults only; `stdView` overwrites radius, stroke, gradient radius and all text sizes with
     * scaled values before any button is placed.
     */
    int radius = 6;
    int stroke = 0;
    int GradientRadius = 150;
    float textSize = 40;
    float textSizeDisp = 50;
    float textSizeSci = 20;
    float textSizeL = 18;
    /**
     * Start and end gradient colours for digit keys, the AC/back keys and the function keys, as
     * strings for `Color.parseColor`.
     */
    String colorini_num = "#DEDEDE";
    String colorfin_num = "#919191";
    String colorini_AC = "#E0A32D";
    String colorfin_AC = "#AD8023";
    String colorini_fun = "#A6A6A6";
    String colorfin_fun = "#595959";
    /**
     * Also used as the button stroke colour, so the stroke reads as a gap between keys rather than
     * a visible border.
     */
    int backgroundcolor = Color.BLACK;
    int displaycolor = Color.LTGRAY;
	/**
	 * Modifier and mode flags, all reset to their initial values at the end of every `stdView`
	 * build.
	 */
	private boolean shift = false;
	private boolean mode = false;
	private boolean sd = false;
	private boolean hyp = false;
	private int mode_resol = 0;
    private int resol_digitos = 0;
    /**
     * When 2, landscape layouts use a smaller base key text size (30 instead of 40).
     */
    private int calcType = 1;

    /**
     * Creates one keypad button at absolute pixel position (x, y), gives it a pressed/normal
     * background and adds it to `rl`. The size and radius parameters shadow the fields of the same
     * names. The caller attaches the click listener to the returned button.
     */
    private Button colocaBoton(int id, RelativeLayout rl, int x, int y, int ancho, int alto, String texto,
                               float textSize, int radius, int stroke, int GradientRadius, String colorini, String colorfin){

        Button btn = new Button(this);
        btn.setId(id);
        btn.setX(x);
        btn.setY(y);
        btn.setHeight(alto);
        btn.setWidth(ancho);
        // Zero minimums and padding let the button shrink to the computed grid cell; the
        // platform's default minimum size could otherwise make small cells overflow.
        btn.setMinimumWidth(0);
        btn.setMinimumHeight(0);
        btn.setPadding(0, 0, 0, 0);
        btn.setAllCaps(false);

        StateListDrawable bg = new StateListDrawable();

        GradientDrawable normal;
        // With radial fill the end colour takes two of three stops, so it dominates toward the
        // edge; otherwise the start colour takes two stops and the end colour only shows at the
        // far side.
        if (grad == 1) {
            normal = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(colorini),
                            Color.parseColor(colorfin),
                            Color.parseColor(colorfin)});
        }else{
            normal = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(colorini),
                            Color.parseColor(colorini),
                            Color.parseColor(colorfin)});
        }
        // Pressed state is a flat fill in the end colour with the same corners and stroke, so only
        // the gradient disappears on touch.
        GradientDrawable pulsado = new GradientDrawable();


        pulsado.setColor(Color.parseColor(colorfin));
        pulsado.setCornerRadius(radius);
        pulsado.setStroke(stroke, backgroundcolor);

        normal.setShape(GradientDrawable.RECTANGLE);
        // Radial is set first as the default; the switch below overrides it for grad 0 and 2, and
        // grad 1 just sets it again.
        normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        switch (grad){
            case 0:
                // Replaces the TL_BR orientation given in the constructor.
                normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                normal.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 1:
                normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                break;
            case 2:
                normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                normal.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
        }

        normal.setCornerRadius(radius);
        normal.setStroke(stroke, backgroundcolor);
        // Gradient radius only affects the radial type, so it has no visible effect for grad 0 or
        // 2.
        normal.setGradientRadius(GradientRadius);
        // Pressed must be added before enabled: StateListDrawable uses the first matching entry,
        // and a pressed button is also enabled, so the reverse order would never show `pulsado`.
        bg.addState(new int[] {android.R.attr.state_pressed},  pulsado);
        bg.addState(new int[] {android.R.attr.state_enabled},  normal);

        try {
            btn.setBackground(bg);
        } catch (NoSuchMethodError e) {
            btn.setBackgroundDrawable(bg); // fallback where setBackground is unavailable
        } catch (NullPointerException npe){
        }
        // Pixel units, because `textSize` has already been scaled to screen pixels in `stdView`.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        // Labels pass through `Html.fromHtml`, so a label may carry markup; `setAllCaps(false)`
        // above keeps labels like "MR" exactly as written.
        btn.setText(Html.fromHtml(texto));
        btn.setTextColor(Color.BLACK);
        btn.setTypeface(null, Typeface.BOLD);
        // The asset typeface replaces the bold default set just above, and the file is loaded
        // again for every button.
        if(font == 1) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            btn.setTypeface(typeface);
        }
        rl.addView(btn);
        return btn;
    }

    /**
     * Builds and returns the full calculator layout for the current screen size. It also updates
     * the scaled style fields as a side effect, so `colocaBoton` calls made afterwards use the new
     * sizes.
     */
    private View stdView()
	{
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundColor(backgroundcolor);
        int[] dimensiones = screenDim();
		int width = dimensiones[0];
        int height = dimensiones[1];
        int radiusRef = 6;
        int strokeRef = 6;
        int GradientRadiusRef = 150;
        float textSizeRef = 40;
        float textSizeDispRef = 50;
        float textSizeSciRef = 20;
        float textSizeLRef = 18;
        // Scaling follows the shorter side, so keys keep their proportions in landscape. For
        // example, at 1280x720 landscape, dim is 720, and with `calcType` 2 the key text base
        // drops from 40 to 30.
        int dim = width;
        if(width > height) {
            dim = height;
            if(calcType == 2){
                textSizeRef = 30;
            }
        }
        // scale sizes from the reference width to the smaller screen dimension
        radius = radiusRef * dim / anchoRef;
        // Int sizes truncate while float text sizes keep fractions. For example, with dim 720:
        // radius = 6*720/480 = 9, GradientRadius = 225, textSize = 40*720/480 = 60.0; with dim
        // 500, radius = 3000/480 = 6.
        stroke = strokeRef * dim / anchoRef;
        GradientRadius = GradientRadiusRef * dim / anchoRef;
        textSize = textSizeRef * dim / anchoRef;
        textSizeSci = textSizeSciRef * dim / anchoRef;
        textSizeL = textSizeLRef * dim / anchoRef;
        textSizeDisp = textSizeDispRef * dim / anchoRef;


        AdSize.SMART_BANNER.getWidthInPixels(this);
        // Space for the banner is reserved at the top, and every other view is pushed down by this
        // height.
        int AdheightPixels  = AdSize.SMART_BANNER.getHeightInPixels(this);

        adView = new AdView(CalcMainActivity.this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        rl.addView(adView);
        int alto_offset = AdheightPixels;
        int ancho_boton = width / 5;
		// The height below the banner and status bar is split into six rows: one display row and
		// five key rows. For example, 1280 high with a 150-pixel banner and 50-pixel status bar
		// gives (1280-150-50)/6 = 180 per row.
		int alto_boton = (height - alto_offset - getStatusBarHeight()) / 6;

        // Memory indicator at the far left of the display row, one sixteenth of the width wide,
        // with id 52.
        TextView tvM = new TextView(this);
        tvM.setId(52);
        tvM.setX(stroke);
        tvM.setY(alto_offset);
        tvM.setWidth(width / 16);
        tvM.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvM.setHighlightColor(Color.WHITE);
        tvM.setMaxLines(1);
        tvM.setMinLines(1);
        tvM.setPadding(2, 0, 2, 0);
        tvM.setTextColor(displaycolor);
        if(memory.doubleValue()==0){
            tvM.setText(" ");
        }
        else {
            tvM.setText("M");
        }
        tvM.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
        rl.addView(tvM);

        TextView tvk = new TextView(this);
        tvk.setId(51);
        // The "k" indicator (id 51) sits directly right of the memory indicator, in the next
        // sixteenth of the width.
        tvk.setX(stroke + width / 16);
        tvk.setY(alto_offset);
        tvk.setWidth(width / 16);
        tvk.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvk.setHighlightColor(Color.WHITE);
        tvk.setMaxLines(1);
        tvk.setMinLines(1);
        tvk.setPadding(2, 0, 2, 0);
        tvk.setTextColor(displaycolor);
        if(k){
            tvk.setText("k");
        }
        else {
            tvk.setText(" ");
        }
        tvk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
        rl.addView(tvk);

        Button btnMenu = new Button(this);
        // A thin strip, one row-height long and `stroke` plus the small text size tall, with no
        // listener set here.
        btnMenu.setHeight(stroke +(int) textSizeL);
        btnMenu.setWidth(alto_boton);
        btnMenu.setX(0);
        btnMenu.setY(alto_offset * 3/4);
        btnMenu.setText("■ ■ ■");
        btnMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL / 2);
        btnMenu.setClickable(true);
        // Rotated a quarter turn so the three squares run vertically down the left edge; the pivot
        // is set at the strip's bottom edge.
        btnMenu.setRotation(90);
        btnMenu.setPivotY(stroke + (int) textSizeL);
        btnMenu.setMinimumWidth(0);
        btnMenu.setMinimumHeight(0);
        btnMenu.setPadding(0, 0, 0, 0);
        btnMenu.setBackgroundColor(Color.TRANSPARENT);
        btnMenu.setTextColor(displaycolor);

        rl.addView(btnMenu);


		TextView tv = new TextView(this);
		tv.setId(50);
		tv.setX(width / 10);
		// Vertically centres the display text in its row. For example, row 180 and display text 75
		// give y = offset + 52.5.
		tv.setY(alto_offset + (alto_boton - textSizeDisp) / 2);
        tv.setWidth(width * 9 / 10);
		tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		tv.setHighlightColor(Color.WHITE);
        tv.setMaxLines(1);
        tv.setMinLines(1);
		tv.setPadding(stroke, 0, stroke, 0);
		tv.setText(visor);
		tv.setTextColor(displaycolor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDisp);

		rl.addView(tv);

        // The asset font is applied only after all three text views exist, using one shared
        // Typeface instance.
        if(font == 1) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            tv.setTypeface(typeface);
            tvM.setTypeface(typeface);
            tvk.setTypeface(typeface);
        }
        // Invisible touch target over the left half-key of the display row; it is added after the
        // read-out, so it sits on top and receives those clicks.
        Button btnPulsar = new Button(this);
		btnPulsar.setBackgroundColor(Color.TRANSPARENT);
		btnPulsar.setX(0);
		btnPulsar.setY(alto_offset);
        btnPulsar.setMinimumWidth(0);
        btnPulsar.setMinimumHeight(0);
        btnPulsar.setWidth(ancho_boton / 2);
		btnPulsar.setHeight(alto_boton);
		btnPulsar.setOnClickListener(new Button.OnClickListener(){
		    public void onClick(View v){
		    	pulsoVisor(v);
		    }
		});
		rl.addView(btnPulsar);
        // From here on `alto_offset` is the top of the first key row, and the keys below use
        // `alto_boton * n + alto_offset` for rows 0 to 4.
        alto_offset += alto_boton;
        // The grid is five columns wide, with each key's x set by `ancho_boton * column`. Explicit
        // ids distinguish keys that share a handler, because each handler receives the clicked
        // view.
        colocaBoton(1, rl,  ancho_boton * 0, alto_offset, ancho_boton, alto_boton, "√", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoSqrt(v);
            }
        });
        colocaBoton(29, rl,  ancho_boton * 1, alto_offset, ancho_boton, alto_boton, "MR", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoMR(v);
            }
        });
        // M-, M+, ÷, x, -, + and = all share `pulsoBotonOperacion`.
        colocaBoton(2, rl,  ancho_boton * 2, alto_offset, ancho_boton, alto_boton, "M-", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(3, rl,  ancho_boton *3, alto_offset, ancho_boton, alto_boton, "M+", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(5, rl,  ancho_boton*4, alto_offset, ancho_boton, alto_boton, "÷", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(4, rl,  ancho_boton*4, alto_boton*1+alto_offset, ancho_boton, alto_boton, "x", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(6, rl,  ancho_boton*0, alto_boton*1+alto_offset, ancho_boton, alto_boton, "%", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoPorciento(v);
            }
        });
        colocaBoton(7, rl,  ancho_boton * 0, alto_boton * 2+alto_offset, ancho_boton, alto_boton, "+/-", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoSigno(v);
            }
        });
        colocaBoton(8, rl,  ancho_boton*4, alto_boton*2+alto_offset, ancho_boton, alto_boton, "-", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(9, rl,  ancho_boton*3, alto_boton*4+alto_offset, ancho_boton, alto_boton, "=", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        // The "+" key is two rows tall, covering column 4 of rows 3 and 4, which is why "=" sits
        // in column 3 of row 4.
        colocaBoton(10, rl,  ancho_boton*4, alto_boton*3+alto_offset, ancho_boton, alto_boton * 2, "+", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        // Digits and the decimal point (ids 30 to 40) all share `pulsoBotonValor` and use the
        // digit colour pair.
        colocaBoton(30, rl,  ancho_boton*1, alto_boton*4+alto_offset, ancho_boton, alto_boton, "0", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(31, rl,  ancho_boton*1, alto_boton*3+alto_offset, ancho_boton, alto_boton, "1", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(32, rl,  ancho_boton*2, alto_boton*3+alto_offset, ancho_boton, alto_boton, "2", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(33, rl,  ancho_boton*3, alto_boton*3+alto_offset, ancho_boton, alto_boton, "3", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(34, rl,  ancho_boton*1, alto_boton*2+alto_offset, ancho_boton, alto_boton, "4", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(35, rl,  ancho_boton*2, alto_boton*2+alto_offset, ancho_boton, alto_boton, "5", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(36, rl,  ancho_boton*3, alto_boton*2+alto_offset, ancho_boton, alto_boton, "6", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(37, rl,  ancho_boton*1, alto_boton*1+alto_offset, ancho_boton, alto_boton, "7", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(38, rl,  ancho_boton*2, alto_boton*1+alto_offset, ancho_boton, alto_boton, "8", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(39, rl,  ancho_boton*3, alto_boton*1+alto_offset, ancho_boton, alto_boton, "9", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(40, rl,  ancho_boton*2, alto_boton*4+alto_offset, ancho_boton, alto_boton, ".", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        // AC and the back key "►" use the orange pair and sit in column 0 of rows 4 and 3.
        colocaBoton(41, rl,  ancho_boton*0, alto_boton*4+alto_offset, ancho_boton, alto_boton, "AC", textSize, radius, stroke, GradientRadius,
                colorini_AC, colorfin_AC).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoAC(v);
            }
        });
        colocaBoton(25, rl,  ancho_boton*0, alto_boton*3+alto_offset, ancho_boton, alto_boton, "►", textSize, radius, stroke, GradientRadius,
                colorini_AC, colorfin_AC).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoRetroceso(v);
            }
        });
        // Every rebuild starts with shift, mode, sd and hyp off and both resolution settings at 0,
        // whatever state was active before.
        shift = false;
		mode = false;
		sd = false;
		hyp = false;
		mode_resol = 0;
        resol_digitos = 0;
        return rl;

	}

}
