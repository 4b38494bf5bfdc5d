package com.telbero.strongeasypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDefaultsAndButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.value_yourname);
        assertEquals("John", name.getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimary), name.getCurrentTextColor());
        assertNotNull(activity.findViewById(R.id.btn_generate));
        assertNotNull(activity.findViewById(R.id.btn_copy));
    }
}
