/*
 * Builds a password from fragments of personal answers typed into form fields and filters it by
 * four character-class checkboxes. onCreate binds the views, saves each field's layout text as its
 * default, and wires listeners that refill emptied fields, keep upper, lower or digits checked,
 * and clamp the length to 8..16. The generate button calls generatePassword repeatedly, trimming
 * or extending its output until every checked class appears. generatePassword treats a field as
 * user-chosen only when its text shows the accent color. The click loop and generatePassword share
 * the nretry counter and the bool_value flags.
 */
package com.telbero.strongeasypassword;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text color carries state here: restored defaults get colorPrimary, and generatePassword counts a
 * field as chosen only when its current color equals colorAccent.
 */
public class MainActivity extends AppCompatActivity {

    private ImageButton btn_generate, btn_copy;
    private CheckBox chek_upper, chek_lower, chek_num, chek_special;
    private EditText value_password, value_lenght;
    private EditText value_yourname, value_yourbirthday, value_yourcity, value_prefcolor, value_prefnumber, value_forwhat, value_prefanimal, value_partner, value_importantDate, value_special;
    /**
     * Flags for the nine answer fields, cleared and set again on each generatePassword call, so
     * they only reflect the fields that were in accent color during the latest call.
     */
    public boolean bool_value_yourname, bool_value_yourbirthday, bool_value_yourcity, bool_value_prefcolor, bool_value_prefnumber, bool_value_forwhat, bool_value_prefanimal, bool_value_partner, bool_value_importantDate, bool_value_special = false;
    /**
     * Number of tries in the current generate click; generatePassword reads it to show the
     * too-few-fields toast only on the first try rather than up to a hundred times.
     */
    private int nretry;
    /**
     * Held so the anonymous listeners below can reach the activity for colors and toasts, because
     * inside them this refers to the listener.
     */
    private Context context = this;


    /**
     * Everything runs once at creation; defaults must be read before any listener can change field
     * text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById can return any of the views below.
        setContentView(R.layout.activity_main);

        //ADSSSS
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Requests a banner ad for the AdView in the layout through the Google Mobile Ads library.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        //ASSEGNAZIONE ID
        value_password      = (EditText) findViewById(R.id.value_password);
        // Each lookup relies on the id existing in activity_main with the cast type; a mismatch
        // fails at creation.
        value_yourname      = (EditText) findViewById(R.id.value_yourname);
        value_yourbirthday  = (EditText) findViewById(R.id.value_yourbirthday);
        value_yourcity      = (EditText) findViewById(R.id.value_yourcity);
        value_prefcolor     = (EditText) findViewById(R.id.value_prefcolor);
        value_prefnumber    = (EditText) findViewById(R.id.value_prefnumber);
        value_forwhat       = (EditText) findViewById(R.id.value_forwhat);
        value_prefanimal    = (EditText) findViewById(R.id.value_prefanimal);
        value_partner       = (EditText) findViewById(R.id.value_partner);
        value_importantDate = (EditText) findViewById(R.id.value_importantDate);
        value_special       = (EditText) findViewById(R.id.value_special);
        value_lenght        = (EditText) findViewById(R.id.value_lenght);
        chek_upper          = (CheckBox) findViewById(R.id.chek_upper);
        chek_lower          = (CheckBox) findViewById(R.id.chek_lower);
        chek_num            = (CheckBox) findViewById(R.id.chek_num);
        chek_special        = (CheckBox) findViewById(R.id.chek_special);
        btn_generate        = (ImageButton) findViewById(R.id.btn_generate);
        btn_copy            = (ImageButton) findViewById(R.id.btn_copy);


        //DEFAULT TEXT VALUES
        final String str_default_yourname       = value_yourname.getText().toString();
        // Read right after inflation, these are the layout's initial texts. They are final so the
        // anonymous listeners can capture them, and they refill any field left empty.
        final String str_default_yourbirthday   = value_yourbirthday.getText().toString();
        final String str_default_yourcity       = value_yourcity.getText().toString();
        final String str_default_prefcolor      = value_prefcolor.getText().toString();
        final String str_default_prefnumber     = value_prefnumber.getText().toString();
        final String str_default_forwhat        = value_forwhat.getText().toString();
        final String str_default_prefanimal     = value_prefanimal.getText().toString();
        final String str_default_partner        = value_partner.getText().toString();
        final String str_default_importantDate  = value_importantDate.getText().toString();
        final String str_default_special        = value_special.getText().toString();
        final String str_default_lenght         = value_lenght.getText().toString();


        //SPECIAL FIELDS BUTTON
        chek_special.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Unchecking makes the special-characters field gray and non-editable; checking
            // restores accent color and text input, which also makes it read as chosen by color.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    value_special.setTextColor(ContextCompat.getColor(context, R.color.colorDisable));
                    // TYPE_NULL stops the soft keyboard from editing the field while special
                    // characters are off.
                    value_special.setInputType(InputType.TYPE_NULL);
                    value_special.setClickable(false);

                } else {
                    value_special.setActivated(true);
                    value_special.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    value_special.setInputType(InputType.TYPE_CLASS_TEXT);
                    value_special.setClickable(true);

                }
            }
        });


        //COPY BUTTON
        btn_copy.setOnClickListener(new View.OnClickListener() {
            // Copies whatever the password field holds, even if empty, as plain text labelled for
            // the app.
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("StrongEasyPassword Generated", value_password.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(context, "Copied in the clipboard !", Toast.LENGTH_SHORT);
                toast.show();
            }
        });


        //#######CHECK AT CHANGE FORMAT
        chek_upper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The three class listeners together keep at least one of upper, lower and digits
            // checked, so generatePassword never strips every class and loops on empty output.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (!chek_lower.isChecked() && !chek_num.isChecked()) {
                        // setChecked(true) fires the digits listener with isChecked true, so its
                        // own fallback does not run and nothing cascades.
                        chek_num.setChecked(true);
                    }
                }
            }
        });

        //#######CHECK AT CHANGE FORMAT
        chek_lower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same rule from the lowercase box: unchecking it while upper and digits are off turns
            // digits back on.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (!chek_upper.isChecked() && !chek_num.isChecked()) {
                        chek_num.setChecked(true);
                    }
                }
            }
        });


        //#######CHECK AT CHANGE FORMAT
        chek_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // For the digits box the fallback is lowercase instead, since digits cannot fall back
            // to themselves.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (!chek_upper.isChecked() && !chek_lower.isChecked()) {
                        chek_lower.setChecked(true);
                    }
                }
            }
        });



        //ONFOCUS YOURNAME
        value_yourname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // On losing focus an empty field gets its default text back in colorPrimary, so it is
            // no longer counted as chosen.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_yourname.getText().toString().length() <= 0) {
                        value_yourname.setText(str_default_yourname);
                        value_yourname.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS YOURBIRTHDAY
        value_yourbirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_yourbirthday.getText().toString().length() <= 0) {
                        value_yourbirthday.setText(str_default_yourbirthday);
                        value_yourbirthday.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS YOURCITY
        value_yourcity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_yourcity.getText().toString().length() <= 0) {
                        value_yourcity.setText(str_default_yourcity);
                        value_yourcity.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS PREFCOLOR
        value_prefcolor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_prefcolor.getText().toString().length() <= 0) {
                        value_prefcolor.setText(str_default_prefcolor);
                        value_prefcolor.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS PREFNUMBER
        value_prefnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_prefnumber.getText().toString().length() <= 0) {
                        value_prefnumber.setText(str_default_prefnumber);
                        value_prefnumber.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS FORWHAT
        value_forwhat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_forwhat.getText().toString().length() <= 0) {
                        value_forwhat.setText(str_default_forwhat);
                        value_forwhat.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS PREFANIMAL
        value_prefanimal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_prefanimal.getText().toString().length() <= 0) {
                        value_prefanimal.setText(str_default_prefanimal);
                        value_prefanimal.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS PARTNER
        value_partner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_partner.getText().toString().length() <= 0) {
                        value_partner.setText(str_default_partner);
                        value_partner.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS IMPORTANTDATE
        value_importantDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_importantDate.getText().toString().length() <= 0) {
                        value_importantDate.setText(str_default_importantDate);
                        value_importantDate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS SPECIAL
        value_special.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_special.getText().toString().length() <= 0) {
                        value_special.setText(str_default_special);
                        value_special.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        });


        //ONFOCUS LENGHT
        value_lenght.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Besides restoring the default, this clamps the length. For example, typing 5 becomes
            // 8 and typing 20 becomes 16.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (value_lenght.getText().toString().length() <= 0) {
                        value_lenght.setText(str_default_lenght);
                        value_lenght.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                    // Integer.parseInt throws NumberFormatException if the text is not a plain
                    // integer, so the field must hold digits here.
                    int tempLeng = Integer.parseInt(value_lenght.getText().toString());
                    // Both checks test the value parsed before either rewrite, so at most one of
                    // them can apply.
                    if (tempLeng < 8) {
                        value_lenght.setText("8");

                    }
                    if (tempLeng > 16) {
                        value_lenght.setText("16");
                    }
                }
            }
        });


        //VALUE YOURNAME TEXT CHANGED
        value_yourname.addTextChangedListener(new MyTextWatcher(this, value_yourname));


        //VALUE YOURBIRTHDAY TEXT CHANGED
        value_yourbirthday.addTextChangedListener(new MyTextWatcher(this, value_yourbirthday));


        //VALUE YOURCITY TEXT CHANGED
        value_yourcity.addTextChangedListener(new MyTextWatcher(this, value_yourcity));


        //VALUE PREFCOLOR TEXT CHANGED
        value_prefcolor.addTextChangedListener(new MyTextWatcher(this, value_prefcolor));


        //VALUE PREFNUMBER TEXT CHANGED
        value_prefnumber.addTextChangedListener(new MyTextWatcher(this, value_prefnumber));


        //VALUE FORWHAT TEXT CHANGED
        value_forwhat.addTextChangedListener(new MyTextWatcher(this, value_forwhat));


        //VALUE PREFANIMAL TEXT CHANGED
        value_prefanimal.addTextChangedListener(new MyTextWatcher(this, value_prefanimal));


        //VALUE PARTNER TEXT CHANGED
        value_partner.addTextChangedListener(new MyTextWatcher(this, value_partner));


        //VALUE IMPORTANTDATE TEXT CHANGED
        value_importantDate.addTextChangedListener(new MyTextWatcher(this, value_importantDate));


        //VALUE SPECIAL TEXT CHANGED
        value_special.addTextChangedListener(new MyTextWatcher(this, value_special));


        //VALUE LENGHT TEXT CHANGED
        value_lenght.addTextChangedListener(new MyTextWatcher(this, value_lenght));


        //##################    GENERATE PASSWORD    ##################
        btn_generate.setOnClickListener(new View.OnClickListener() {
            // Normalizes every field, builds a password of the chosen length that holds each
            // checked class, and shows it.
            @Override
            public void onClick(View v) {
                // Refilling empties first means generatePassword reads each field's default text
                // rather than an empty string.
                if (value_yourname.getText().toString().length() <= 0) {
                    value_yourname.setText(str_default_yourname);
                    value_yourname.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_yourbirthday.getText().toString().length() <= 0) {
                    value_yourbirthday.setText(str_default_yourbirthday);
                    value_yourbirthday.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_yourcity.getText().toString().length() <= 0) {
                    value_yourcity.setText(str_default_yourcity);
                    value_yourcity.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_prefcolor.getText().toString().length() <= 0) {
                    value_prefcolor.setText(str_default_prefcolor);
                    value_prefcolor.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_prefnumber.getText().toString().length() <= 0) {
                    value_prefnumber.setText(str_default_prefnumber);
                    value_prefnumber.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_forwhat.getText().toString().length() <= 0) {
                    value_forwhat.setText(str_default_forwhat);
                    value_forwhat.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_prefanimal.getText().toString().length() <= 0) {
                    value_prefanimal.setText(str_default_prefanimal);
                    value_prefanimal.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_partner.getText().toString().length() <= 0) {
                    value_partner.setText(str_default_partner);
                    value_partner.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_importantDate.getText().toString().length() <= 0) {
                    value_importantDate.setText(str_default_importantDate);
                    value_importantDate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_special.getText().toString().length() <= 0) {
                    value_special.setText(str_default_special);
                    value_special.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                if (value_lenght.getText().toString().length() <= 0) {
                    value_lenght.setText(str_default_lenght);
                    value_lenght.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                // Same 8..16 clamp as the focus handler, repeated here because the button can be
                // tapped while the length field still has focus.
                int tempLeng = Integer.parseInt(value_lenght.getText().toString());
                if (tempLeng < 8) {
                    value_lenght.setText("8");

                }
                if (tempLeng > 16) {
                    value_lenght.setText("16");
                }


                // Parsed again after the clamp, so pswLen is between 8 and 16.
                int pswLen = Integer.parseInt(value_lenght.getText().toString());
                String psw = "";
                boolean pswShort = false;
                boolean check_pass = false;
                // Reset per click so the hundred-try cap and the first-try toast apply to this
                // click alone.
                nretry = 0;


                // Trace with pswLen 10: a first result "Mar12" is short, so another result is
                // appended, say to "Mar12Rom1990"; the next pass keeps it, cuts it to "Mar12Rom19"
                // and checks the classes.
                do {
                    nretry++;
                    check_pass = true;
                    // After a short pass, pswShort stays true, so the appended text is kept and
                    // trimmed rather than replaced. Otherwise a fresh password is generated for
                    // this try, and extended like the first one when it is too short.
                    if (!pswShort) {
                        psw = generatePassword();
                    }
                    // Only a result at least pswLen long is cut and checked; the cut keeps the
                    // leading characters.
                    if (psw.length() >= pswLen) {
                        psw = psw.substring(0, pswLen);
                        // check_pass starts true each pass and each checked class can only keep or
                        // clear it, so it ends true only if every checked class is present.
                        if (chek_lower.isChecked()) {
                            if (check_pass && stringHasLowercase(psw)) {
                                check_pass = true;
                            } else {
                                check_pass = false;
                            }
                        }
                        if (chek_upper.isChecked()) {
                            if (check_pass && stringHasUppercase(psw)) {
                                check_pass = true;
                            } else {
                                check_pass = false;
                            }
                        }
                        if (chek_num.isChecked()) {
                            if (check_pass && stringHasNumbers(psw)) {
                                check_pass = true;
                            } else {
                                check_pass = false;
                            }
                        }
                        if (chek_special.isChecked()) {
                            if (check_pass && stringHasSpecial(psw)) {
                                check_pass = true;
                            } else {
                                check_pass = false;
                            }
                        }
                        // After a check, success or not, the next pass starts from a fresh
                        // generatePassword result rather than the old text.
                        pswShort = false;

                    } else {
                        // Too short: the text is kept and another result appended, and the loop
                        // goes on without checking classes.
                        check_pass = false;
                        pswShort = true;
                        psw += generatePassword();
                    }

                    // After 101 tries the loop ends with whatever psw holds, which may be shorter
                    // than pswLen or missing a class, and a toast tells the user.
                    if (nretry > 100) {
                        check_pass = true;//evita ciclo infinito
                        Toast toast = Toast.makeText(context, "Can't find a password using your values, try to change or add some values!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } while (check_pass == false);

                // The field gets the loop's final text, so the copy button copies exactly this.
                value_password.setText(psw);
            }///onclick
        });///onclickListener
    }//oncreate

    /**
     * One candidate password: takes slices of the answers, pads with unchosen answers when fewer
     * than four are chosen, shuffles the pieces, joins them and removes disabled classes. Its
     * length varies and is not tied to the requested length.
     */
    private String generatePassword() {
        String password = "";
        // "-1" marks an empty slot. Slots 0..8 map to the nine answer fields in both arrays, and
        // pswElements slots 9 and 10 hold special characters.
        String[] pswElements = {"-1","-1","-1","-1","-1","-1","-1","-1","-1","-1","-1"};
        String[] defElements = {"-1","-1","-1","-1","-1","-1","-1","-1","-1"};
        int userSelectedvalues = 0;
        // Cleared here so a field counts only if it is in accent color during this call.
        bool_value_yourname = bool_value_yourbirthday = bool_value_yourcity = false;
        bool_value_prefcolor = bool_value_prefnumber = bool_value_forwhat = false;
        bool_value_prefanimal = bool_value_partner = bool_value_importantDate = false;

        //##################    PREPARE USER VALUES    ##################
        String str_value_yourname       = stringOperations(value_yourname.getText().toString());
        // Letter answers go through stringOperations; dates, the favorite number and the special
        // set stay raw, since their digits or symbols matter.
        String str_value_yourbirthday   = value_yourbirthday.getText().toString();
        String str_value_yourcity       = stringOperations(value_yourcity.getText().toString());
        String str_value_prefcolor      = stringOperations(value_prefcolor.getText().toString());
        String str_value_prefnumber     = value_prefnumber.getText().toString();
        String str_value_forwhat        = stringOperations(value_forwhat.getText().toString());
        String str_value_prefanimal     = stringOperations(value_prefanimal.getText().toString());
        String str_value_partner        = stringOperations(value_partner.getText().toString());
        String str_value_importantDate  = value_importantDate.getText().toString();
        String str_value_special        = value_special.getText().toString();
        boolean b_upper         = chek_upper.isChecked();
        boolean b_lower         = chek_lower.isChecked();
        boolean b_special       = chek_special.isChecked();
        boolean b_numbers       = chek_num.isChecked();

        ///##### COUNT USER VALUES (fields shown in accent color)
        int selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        // A field counts as chosen only if its current text color equals colorAccent. Restored
        // defaults are colorPrimary and never match.
        if (value_yourname.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            // Each flag is cleared at the start of the call and set here, so only fields in
            // accent go into pswElements.
            bool_value_yourname = true;
        }
        if (value_yourbirthday.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_yourbirthday = true;
        }
        if (value_yourcity.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_yourcity = true;
        }
        if (value_prefcolor.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_prefcolor = true;
        }
        if (value_prefnumber.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_prefnumber = true;
        }
        if (value_forwhat.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_forwhat = true;
        }
        if (value_prefanimal.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_prefanimal = true;
        }
        if (value_partner.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_partner = true;
        }
        if (value_importantDate.getCurrentTextColor() == selectedColor) {
            userSelectedvalues += 1;
            bool_value_importantDate = true;
        }

        //###############    GENERATE PASSWORD   #############
        //YOURNAME
        int n = randomNum(2, 4);
        // Worked slice: for a name "Maria" and n 3 this gives "Mar". If n exceeds the length it
        // drops to length minus 1, so "Al" with n 4 gives "A", and an empty string gives "".
        if (n > str_value_yourname.length()) {
            n = Math.max(0, str_value_yourname.length() - 1);
        }
        if (bool_value_yourname) {
            pswElements[0] = str_value_yourname.substring(0, n);
        } else {
            defElements[0] = str_value_yourname.substring(0, n);
        }

        //YOURBIRTHDAY
        if (b_numbers) {
            // The date is split on "/" and one of the first three parts is picked at random. For
            // example, "12/05/1990" can give "12", "05" or "1990". A part that the date lacks is
            // skipped.
            String[] data_element = str_value_yourbirthday.split("/");
            // randomNum(0, 2) can pick a part the date lacks; the bound check skips it instead of
            // indexing past the array.
            n = randomNum(0, 2);
            if (n < data_element.length) {
                if (bool_value_yourbirthday) {
                    pswElements[1] = data_element[n];
                } else {
                    defElements[1] = data_element[n];
                }
            }
            // When letters are off and only digits stay, the three date parts, if the date has
            // them, overwrite default slots 0..2. The date alone can then fill most of a numeric
            // password.
            if (!b_lower && !b_upper && data_element.length > 2) {
                defElements[0] = data_element[0];
                defElements[1] = data_element[1];
                defElements[2] = data_element[2];
            }
        }

        //YOURCITY
        n = randomNum(2, 5);
        // City slices take 2 to 5 letters. For example "Rome" with n 5 is cut to 3, giving "Rom".
        if (n > str_value_yourcity.length()) {
            n = Math.max(0, str_value_yourcity.length() - 1);
        }
        if (bool_value_yourcity) {
            pswElements[2] = str_value_yourcity.substring(0, n);
        } else {
            defElements[2] = str_value_yourcity.substring(0, n);
        }

        //PREFCOLOR
        n = randomNum(3, 5);
        // The color, reason, animal and partner slices take 3 to 5 letters, with the same length
        // clamp.
        if (n > str_value_prefcolor.length()) {
            n = Math.max(0, str_value_prefcolor.length() - 1);
        }
        if (bool_value_prefcolor) {
            pswElements[3] = str_value_prefcolor.substring(0, n);
        } else {
            defElements[3] = str_value_prefcolor.substring(0, n);
        }

        //PERFNUMBER
        if (b_numbers) {
            // Used only when digits are on. The whole text goes in unchanged, and any letters in
            // it are left to the strips at the end.
            if (bool_value_prefnumber) {
                pswElements[4] = str_value_prefnumber;
            } else {
                defElements[4] = str_value_prefnumber;
            }
            // Copying into the default slot as well cannot duplicate the number, because the fill
            // below skips any slot where pswElements already holds a value.
            if (!b_lower && !b_upper) {
                defElements[4] = str_value_prefnumber;
            }
        }

        //FORWHAT
        n = randomNum(3, 5);
        if (n > str_value_forwhat.length()) {
            n = Math.max(0, str_value_forwhat.length() - 1);
        }
        if (bool_value_forwhat) {
            pswElements[5] = str_value_forwhat.substring(0, n);
        } else {
            defElements[5] = str_value_forwhat.substring(0, n);
        }

        //PREFANIMAL
        n = randomNum(3, 5);
        if (n > str_value_prefanimal.length()) {
            n = Math.max(0, str_value_prefanimal.length() - 1);
        }
        if (bool_value_prefanimal) {
            pswElements[6] = str_value_prefanimal.substring(0, n);
        } else {
            defElements[6] = str_value_prefanimal.substring(0, n);
        }

        //PARTNER
        n = randomNum(3, 5);
        if (n > str_value_partner.length()) {
            n = Math.max(0, str_value_partner.length() - 1);
        }
        if (bool_value_partner) {
            pswElements[7] = str_value_partner.substring(0, n);
        } else {
            defElements[7] = str_value_partner.substring(0, n);
        }


        //IMPORTANTDATE
        if (b_numbers) {
            // Same split-and-pick rule as the birthday, on the important date, into slot 8.
            String[] data_element2 = str_value_importantDate.split("/");
            n = randomNum(0, 2);
            if (n < data_element2.length) {
                if (bool_value_importantDate) {
                    pswElements[8] = data_element2[n];
                } else {
                    defElements[8] = data_element2[n];
                }
            }
            // With letters off, the second date's parts, if it has them, replace default slots
            // 5..7, which would otherwise hold letter pieces that get stripped later.
            if (!b_lower && !b_upper && data_element2.length > 2) {
                defElements[5] = data_element2[0];
                defElements[6] = data_element2[1];
                defElements[7] = data_element2[2];
            }
        }


        // Two characters are drawn independently from the special-characters field, so both can be
        // the same; for "!@#" each index comes from randomNum(0, 2).
        if (b_special) {
            n = randomNum(0, str_value_special.length() - 1);
            pswElements[9] = Character.toString(str_value_special.charAt(n));
        }
        if (b_special) {
            n = randomNum(0, str_value_special.length() - 1);
            pswElements[10] = Character.toString(str_value_special.charAt(n));
        }

        //###############   MIN FIELDS SOLUTION   ########################
        if (userSelectedvalues <= 3) {
            // With three or fewer chosen fields, unchosen answers fill the gaps. With one chosen,
            // missingFields is 3.
            if (nretry <= 1) Toast.makeText(context, "Too few fields filled, i will add some default values", Toast.LENGTH_SHORT).show();
            int missingFields = 4 - userSelectedvalues;//aux

            // A default moves only when it holds a value and its matching pswElements slot is
            // still "-1". After the move the default becomes "0", so the same slot is never copied
            // twice.
            for (int k = 1; k <= missingFields; k++) {
                for (int k1 = 0; k1 < defElements.length; k1++) {
                    if (!defElements[k1].equals("-1") && pswElements[k1].equals("-1")) {
                        pswElements[k1] = defElements[k1];
                        defElements[k1] = "0";
                    }
                }
            }
        }

        //MESCOLA ELEMENTI
        shuffleArray(pswElements);


        //CREA PASSWORD CON ELEMENTI
        for (int j = 0; j < pswElements.length; j++) {
            // Empty slices such as "" add nothing, so the joined text can be shorter than the sum
            // of the requested slice sizes.
            if (!pswElements[j].equals("-1")) {
                password += pswElements[j];
            }
        }


        /////////TOUCH & CUT-OFF PASSWORD
        if (!b_lower) {
            // Upper-casing when lowercase is off and lower-casing when uppercase is off keeps only
            // the allowed case; for example "Mar12Rom" with lowercase only becomes "mar12rom".
            password = password.toUpperCase();
        }
        if (!b_upper) {
            password = password.toLowerCase();
        }

        // With both cases off, letters are removed, leaving only digits and any kept special
        // characters.
        if (!b_lower && !b_upper) {
            password = stripAlpha(password);
        }

        // stripSpecial also removes spaces and any non-ASCII character, keeping only ASCII letters
        // and digits.
        if (!b_special) {
            password = stripSpecial(password);
        }

        // Digits are removed last, so with digits off a date or the favorite number adds nothing.
        if (!b_numbers) {
            password = stripNumber(password);
        }
        return password;
    }


    /////////////////////##############   UTILITIES   ##################
    //SOLO LETTERE, PRIMA LETTERA MAIUSCOLA
    private String stringOperations(String _s) {

        if (_s == null && _s == "") return "";
        String string = _s;
        // Keeps only ASCII letters and upper-cases the first one. For example "san josé 2" becomes
        // "Sanjos".
        string = string.replace(" ", "").replaceAll("[^a-zA-Z]+", "");
        // Returning early avoids substring(0, 1) on an empty string, which would throw.
        if (string.isEmpty()) return "";
        string = string.substring(0, 1).toUpperCase() + string.substring(1);
        return string;
    }

    //ELIMINA CARATERI SPECIALI
    private String stripSpecial(String _s) {

        if (_s == null && _s == "") return "";
            // Keeps only ASCII letters and digits: "a-b 3!" becomes "ab3".
            String string = _s;
            string = string.replace(" ", "").replaceAll("[^a-zA-Z0-9]+", "");
            return string;

    }

    //ELIMINA SOLO LETTERE
    private String stripAlpha(String _s) {

        if (_s == null && _s == "") return "";
            // Removes ASCII letters only: "ab12#" becomes "12#".
            String string = _s;
            string = string.replace(" ", "").replaceAll("[a-zA-Z]+", "");
            return string;

    }

    //ELIMINA SOLO NUMERI
    private String stripNumber(String _s) {

        if (_s == null && _s == "") return "";
            // Removes digits only: "Mar12!" becomes "Mar!".
            String string =_s;
            string = string.replace(" ", "").replaceAll("[0-9]+", "");
            return string;

    }


    //DATE
    private String dateOperations(String _s) {

        if (_s == null && _s == "") return "";
            // Keeps only digits, so "12/05/1990" becomes "12051990".
            String string =_s;
            string = string.replace(" ", "").replaceAll("[^0-9]+", "");
            return string;

    }

    //CONTIENE NUMERI?
    private boolean stringHasNumbers(String string) {
        // matches() needs the whole string to fit, so the leading and trailing .* let a digit
        // anywhere count. The result is logged, then computed again for the return.
        Log.i("tester", "HasNumber = " + string.matches(".*\\d+.*"));

        return string.matches(".*\\d+.*");
    }


    //CONTIENE MAIUSCOLE?
    private boolean stringHasUppercase(String string) {
        // True when lower-casing changes the string, meaning at least one character has an
        // upper-case form that differs; digits and symbols alone give false.
        boolean returnVal = !string.equals(string.toLowerCase());
        Log.i("tester", "HasUppercase = " + returnVal);

        return returnVal;
    }


    //CONTIENE MINUSCOLE?
    private boolean stringHasLowercase(String string) {
        // Mirror of the uppercase test: true when upper-casing changes the string.
        boolean returnVal = !string.equals(string.toUpperCase());
        Log.i("tester", "HasLowercase = " + returnVal);

        return returnVal;
    }


    //CONTIENE CARATERI SPECIALI?
    private boolean stringHasSpecial(String string) {
        // find() succeeds on any character other than an ASCII letter, digit or space, so accented
        // letters also count as special.
        Pattern p = Pattern.compile("[^a-zA-Z0-9 ]");

        Matcher m = p.matcher(string);
        boolean b = m.find();
        Log.i("tester", "HasSpecial = " + b);

        return b;
    }


    //NUMERO RANDOM PERSONALIZZATO
    int randomNum(int min, int max) {
        // Returns a value from min to max, both inclusive. For (2, 4), nextInt(3) gives 0..2 and
        // adding 2 gives 2..4. nextInt needs a positive bound, so max must be at least min.
        Random r = new SecureRandom();
        int randN = r.nextInt((max + 1) - min) + min;
        return randN;
    }


    //MESCOLA GLI ELEMENTI DELL'ARRAY SCELTO (STRING)
    static void shuffleArray(String[] ar) {
        // Fisher-Yates shuffle in place: each position from the end swaps with a random index at
        // or below it, so every order is equally likely.
        Random r = new SecureRandom();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = r.nextInt(i + 1);
            String temp = ar[index];
            ar[index] = ar[i];
            ar[i] = temp;
        }
    }
}
