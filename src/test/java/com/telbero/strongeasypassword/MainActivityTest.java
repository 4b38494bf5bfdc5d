/*
 * Robolectric tests that build the main activity afresh before each test, drive its views by id
 * (typing text, ticking boxes, clicking buttons, moving focus) and then assert on field text, text
 * colours, input types, toasts, log output and the clipboard. Small helpers wrap view lookup, the
 * generate click and focus loss, so each test reads as a short script. No state carries between
 * tests, because start() replaces the activity every time.
 */
package com.telbero.strongeasypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so views and listeners are
        // attached before any test touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private CheckBox box(int id) {
        return activity.findViewById(id);
    }

    /**
     * performClick runs the click listener at once on this thread, so the password field already
     * holds the new result when it is read back.
     */
    private String generate() {
        activity.findViewById(R.id.btn_generate).performClick();
        return field(R.id.value_password).getText().toString();
    }

    /**
     * Focusing the field and then the password field makes the given field lose focus, which is
     * the event the leave tests depend on.
     */
    private void leave(int id) {
        field(id).requestFocus();
        field(R.id.value_password).requestFocus();
    }

    /**
     * Each regex needs at least one character of its class. "Ab1!" passes all four, while "Ab12"
     * fails only the last, which asks for anything other than a letter or digit.
     */
    private boolean hasEveryClass(String psw) {
        return psw.matches(".*[A-Z].*") && psw.matches(".*[a-z].*")
                && psw.matches(".*[0-9].*") && psw.matches(".*[^a-zA-Z0-9].*");
    }

    @Test
    public void startShowsDefaultsAndButtons() {
        assertEquals("John", field(R.id.value_yourname).getText().toString());
        assertEquals("15/06/1985", field(R.id.value_yourbirthday).getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimary), field(R.id.value_yourname).getCurrentTextColor());
        assertNotNull(activity.findViewById(R.id.btn_generate));
        assertNotNull(activity.findViewById(R.id.btn_copy));
    }

    /**
     * With every field left at its default, the password is expected to be 12 characters long, and
     * the latest toast is expected to report that defaults were added.
     */
    @Test
    public void generateFromDefaultsHasLengthAndEveryClass() {
        String psw = generate();
        assertEquals(12, psw.length());
        assertTrue(psw, hasEveryClass(psw));
        assertEquals("Too few fields filled, i will add some default values", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generateBuildsFromTypedValues() {
        // Every field gets text built only from z, 1, / and !, and the length is 16. The expected
        // output therefore draws only on those characters, with z allowed in either case.
        int[] letters = {R.id.value_yourname, R.id.value_yourcity, R.id.value_prefcolor,
                R.id.value_forwhat, R.id.value_prefanimal, R.id.value_partner};
        for (int id : letters) {
            field(id).setText("zzzzz");
        }
        field(R.id.value_yourbirthday).setText("11/11/1111");
        field(R.id.value_prefnumber).setText("11");
        field(R.id.value_importantDate).setText("11/11/1111");
        field(R.id.value_special).setText("!");
        field(R.id.value_lenght).setText("16");
        for (int i = 0; i < 20; i++) {
            String psw = generate();
            assertTrue(psw, psw.matches("[Zz1!]{16}"));
            assertTrue(psw, hasEveryClass(psw));
        }
        // The typed text "zzzzz" must not appear in any logged message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("zzzzz"));
        }
    }

    /**
     * A name without letters and dates with no slashes or with dashes must still give a
     * 12-character result over ten tries. With only the numbers box left on, all 12 characters
     * must then be digits.
     */
    @Test
    public void generateTakesNameWithoutLettersAndDatesWithoutSlashes() {
        field(R.id.value_yourname).setText("1234");
        field(R.id.value_yourbirthday).setText("15061985");
        field(R.id.value_importantDate).setText("21-09-2012");
        for (int i = 0; i < 10; i++) {
            assertEquals(12, generate().length());
        }
        box(R.id.chek_upper).setChecked(false);
        box(R.id.chek_lower).setChecked(false);
        box(R.id.chek_special).setChecked(false);
        assertTrue(generate().matches("[0-9]{12}"));
    }

    @Test
    public void generateWithOnlyNumbersHasNoLetters() {
        box(R.id.chek_upper).setChecked(false);
        box(R.id.chek_lower).setChecked(false);
        box(R.id.chek_special).setChecked(false);
        assertTrue(generate().matches("[0-9]{12}"));
    }

    /**
     * A requested length of 5 is expected to give 8 characters and 20 to give 16, and the field
     * then reads "16". The emptied name is expected back as "John" in the primary colour.
     */
    @Test
    public void generateRestoresEmptyFieldAndClampsLength() {
        field(R.id.value_yourname).setText("");
        field(R.id.value_lenght).setText("5");
        assertEquals(8, generate().length());
        assertEquals("John", field(R.id.value_yourname).getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimary), field(R.id.value_yourname).getCurrentTextColor());
        field(R.id.value_lenght).setText("20");
        assertEquals(16, generate().length());
        assertEquals("16", field(R.id.value_lenght).getText().toString());
    }

    /**
     * Each of the five clicks must still leave a non-empty password, yet the latest toast asks the
     * user to change or add values.
     */
    @Test
    public void generateGivesUpWhenSpecialFieldHasNoSpecialCharacter() {
        // Four typed fields bring no defaults, so many blocks are shorter than 16.
        field(R.id.value_yourname).setText("Anna");
        field(R.id.value_yourcity).setText("Rome");
        field(R.id.value_prefcolor).setText("Red");
        field(R.id.value_prefnumber).setText("7");
        field(R.id.value_special).setText("abc");
        field(R.id.value_lenght).setText("16");
        for (int i = 0; i < 5; i++) {
            assertFalse(generate().isEmpty());
        }
        assertEquals("Can't find a password using your values, try to change or add some values!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsPasswordInClipboard() {
        String psw = generate();
        activity.findViewById(R.id.btn_copy).performClick();
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("StrongEasyPassword Generated", clip.getDescription().getLabel().toString());
        assertEquals(psw, clip.getItemAt(0).getText().toString());
        assertEquals("Copied in the clipboard !", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unticking numbers, upper and then lower ends with numbers ticked again. Unticking numbers
     * while only lower would remain keeps lower ticked. Unticking upper when lower is off keeps
     * numbers ticked. At least one of the three boxes therefore stays on.
     */
    @Test
    public void classRuleKeepsOneOfUpperLowerNumbers() {
        box(R.id.chek_num).setChecked(false);
        box(R.id.chek_upper).setChecked(false);
        box(R.id.chek_lower).setChecked(false);
        assertTrue(box(R.id.chek_num).isChecked());
        box(R.id.chek_num).setChecked(false);
        assertTrue(box(R.id.chek_lower).isChecked());
        box(R.id.chek_num).setChecked(true);
        box(R.id.chek_lower).setChecked(false);
        box(R.id.chek_upper).setChecked(true);
        box(R.id.chek_upper).setChecked(false);
        assertTrue(box(R.id.chek_num).isChecked());
    }

    /**
     * Turning the special box off greys the field and gives it TYPE_NULL. Turning it back on
     * restores the accent colour and TYPE_CLASS_TEXT.
     */
    @Test
    public void specialSwitchDisablesAndEnablesItsField() {
        EditText special = field(R.id.value_special);
        box(R.id.chek_special).setChecked(false);
        assertEquals(activity.getColor(R.color.colorDisable), special.getCurrentTextColor());
        assertEquals(InputType.TYPE_NULL, special.getInputType());
        box(R.id.chek_special).setChecked(true);
        assertEquals(activity.getColor(R.color.colorAccent), special.getCurrentTextColor());
        assertEquals(InputType.TYPE_CLASS_TEXT, special.getInputType());
    }

    /**
     * An emptied partner field refills with "Anna" in the primary colour, and a typed city keeps
     * the accent colour. On focus loss, a length of 5 becomes "8" and 20 becomes "16".
     */
    @Test
    public void leavingFieldRestoresDefaultOrKeepsTypedText() {
        field(R.id.value_partner).setText("");
        leave(R.id.value_partner);
        assertEquals("Anna", field(R.id.value_partner).getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimary), field(R.id.value_partner).getCurrentTextColor());
        field(R.id.value_yourcity).setText("Paris");
        leave(R.id.value_yourcity);
        assertEquals("Paris", field(R.id.value_yourcity).getText().toString());
        assertEquals(activity.getColor(R.color.colorAccent), field(R.id.value_yourcity).getCurrentTextColor());
        field(R.id.value_lenght).setText("5");
        leave(R.id.value_lenght);
        assertEquals("8", field(R.id.value_lenght).getText().toString());
        field(R.id.value_lenght).setText("20");
        leave(R.id.value_lenght);
        assertEquals("16", field(R.id.value_lenght).getText().toString());
    }
}
