/*
 * A plain JVM test, with no Robolectric, of EarnCategory identity: two categories with the same id
 * but different titles count as one in a HashSet. The same pair compares as the same item but
 * different contents in ItemDiffCallback. A clone keeps the hidden flag and compares equal in
 * contents.
 */
package com.melrolor.rewardscore.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.ItemDiffCallback;

public class EarnCategoryTest {

    private static EarnCategory category(String json) {
        return new Gson().fromJson(json, EarnCategory.class);
    }

    @Test
    public void sameIdHashesAlikeChangedContentShowsInTheDiffAndClonesKeepHidden() throws Exception {
        EarnCategory apps = category("{\"id\":3,\"title\":\"Apps\",\"order\":1,\"hidden\":true}");
        EarnCategory renamed = category("{\"id\":3,\"title\":\"Games\",\"order\":1,\"hidden\":true}");
        // Two categories that differ only in title collapse into one set entry, so equality and
        // hashing go by id.
        assertEquals(1, new HashSet<>(Arrays.asList(apps, renamed)).size());
        ItemDiffCallback diff = new ItemDiffCallback(Arrays.asList(apps), Arrays.asList(renamed));
        assertTrue(diff.areItemsTheSame(0, 0));
        // The title change from "Apps" to "Games" is what makes the contents differ.
        assertFalse(diff.areContentsTheSame(0, 0));

        EarnCategory copy = apps.clone();
        assertTrue(copy.isHidden());
        // The clone matches its source in contents, so a list that swaps in copies shows no
        // changes in the diff.
        assertTrue(new ItemDiffCallback(Arrays.asList(apps), Arrays.asList(copy)).areContentsTheSame(0, 0));
    }
}
