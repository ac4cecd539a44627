/*
 * A LinearLayout that makes a random code and shows each character in its own equally wide
 * TextView, with a random colour and tilt. The string is stored for getvCode, so callers can
 * compare it with what the user typed. refreshCode runs once in the constructor and again on every
 * click, replacing both the cells and the stored value.
 */
package com.garlabex.lernapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlabex.lernapp.R;

import java.security.SecureRandom;

/**
 * Shows a locally made random picture code of codeNumber characters (attr, default 4), one
 * coloured letter per cell. refreshCode() makes a new one and a tap does the same.
 */
public class VerificationCodeView extends LinearLayout {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int[] COLORS = {0xFFD32F2F, 0xFF1976D2, 0xFF388E3C, 0xFF7B1FA2, 0xFFF57C00};
    private final SecureRandom random = new SecureRandom();
    private final int codeNumber;
    private String vCode = "";

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        // Attribute values below 1 become 1, so there is always at least one cell.
        codeNumber = Math.max(1, a.getInteger(R.styleable.VerificationCodeView_codeNumber, 4));
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> refreshCode());
        refreshCode();
    }

    public void refreshCode() {
        StringBuilder sb = new StringBuilder();
        // Old cells are removed first so the layout holds exactly codeNumber cells after each
        // refresh.
        removeAllViews();
        for (int i = 0; i < codeNumber; i++) {
            char c = CHARS.charAt(random.nextInt(CHARS.length()));
            sb.append(c);
            TextView tv = new TextView(getContext());
            tv.setText(String.valueOf(c));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(COLORS[random.nextInt(COLORS.length)]);
            // nextInt(31) returns 0 to 30, so the tilt ranges from -15 to 15 degrees.
            tv.setRotation(random.nextInt(31) - 15);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.TRANSPARENT);
            // Zero width with weight 1 splits the layout's width equally among all cells.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The stored code is replaced only after every cell is built, so it matches the characters
        // on screen.
        vCode = sb.toString();
    }

    public String getvCode() {
        return vCode;
    }
}
