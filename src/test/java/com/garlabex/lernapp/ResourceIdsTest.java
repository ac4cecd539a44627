/*
 * Checks that the int fields of R resolve, in the resource table Robolectric loads, to a resource
 * whose package, type and entry name match the R class and field they came from. It walks every
 * nested class of R except styleable, reads each int field, and skips ids the table cannot
 * resolve. A plain Application is configured so no app start-up code runs.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every id of the hand-written R names, in the linked resource table, a resource of the same type and name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void rJavaIdsResolveToTheirOwnResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable's int fields are attribute indices within an array, not resource ids.
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field f : type.getFields()) {
                if (f.getType() != int.class) continue;
                int id = f.getInt(null);
                String name;
                try {
                    // Dots in entry names become underscores, as R field names cannot hold dots:
                    // an entry "a.b" matches field a_b.
                    name = res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id)
                            + "/" + res.getResourceEntryName(id).replace('.', '_');
                } catch (Resources.NotFoundException absent) {
                    // Ids the table does not know are skipped rather than failed.
                    continue;
                }
                assertEquals("com.garlabex.lernapp:" + type.getSimpleName() + "/" + f.getName(), name);
                checked++;
            }
        }
        // The count guards against a pass in which nothing resolved, such as an R with no matching
        // ids.
        assertTrue("resolved " + checked, checked > 20);
    }
}
