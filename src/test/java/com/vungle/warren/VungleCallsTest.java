/*
 * Checks how incentivized text fields are merged into the stored cookie and which conditions make
 * canPlayAd true. The ads and placements are written straight into the repository.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Cookie;
import com.vungle.warren.model.Placement;

import org.junit.Test;

public class VungleCallsTest extends VungleTestBase {
    @Test
    public void incentivizedFieldsKept() throws Exception {
        Vungle.setIncentivizedFields("u0", "T0", null, null, null);
        server.enqueue(config(placement("P1", "DEFAULT", 0), false, 0));
        initAndWait();
        // Values set before init are not in the stored cookie after init.
        assertNull(repository().load("incentivizedTextSetByPub", Cookie.class).get());

        Vungle.setIncentivizedFields("u1", "Title", "Body", "", null);
        // Null and empty values leave earlier ones in place and non-empty ones replace them: u1,
        // Title and Body stay, and the empty continue from the call before becomes Keep.
        Vungle.setIncentivizedFields(null, "", "", "Keep", "Close");
        flush();
        Cookie cookie = repository().load("incentivizedTextSetByPub", Cookie.class).get();
        // Compared as Gson trees of the cookie's strings field, so key order does not matter.
        assertEquals(JsonParser.parseString("{userID:'u1',title:'Title',body:'Body',continue:'Keep',close:'Close'}"),
                new Gson().toJsonTree(cookie).getAsJsonObject().get("strings"));
    }

    @Test
    public void canPlayAdRules() throws Exception {
        // False before init, with no placements known.
        assertFalse(Vungle.canPlayAd("P1"));
        server.enqueue(config(placement("P1", "DEFAULT", 0) + "," + placement("P2", "DEFAULT", 1) + ","
                + placement("P3", "MREC", 0) + "," + placement("P4", "DEFAULT", 0) + "," + placement("P5", "DEFAULT", 0), false, 0));
        initAndWait();
        long later = System.currentTimeMillis() + 60000;
        for (String id : new String[]{"P1", "P2", "P3", "P9"}) {
            // P9 gets a ready ad, but its placement, saved below with only reference_id, is not in
            // the config.
            repository().saveAndApplyState(new Advertisement("ad" + id, later), id, Advertisement.READY);
        }
        // P4's ad expired one second ago.
        repository().saveAndApplyState(new Advertisement("adP4", System.currentTimeMillis() - 1000), "P4", Advertisement.READY);
        repository().save(new Gson().fromJson("{\"reference_id\":\"P9\"}", Placement.class));
        assertTrue(Vungle.canPlayAd("P1"));
        // ad type 1, size other than the ad's, expired, no ad, not valid, unknown
        for (String id : new String[]{"P2", "P3", "P4", "P5", "P9", "P0"}) {
            assertFalse(id, Vungle.canPlayAd(id));
        }
        // An ad whose config asks for MREC size matches P3's MREC placement, unlike the plain
        // adP3.
        Advertisement mrec = new Gson().fromJson("{id:'adP3b',expiry:" + later + ",adConfig:{adSize:'MREC'}}", Advertisement.class);
        repository().saveAndApplyState(mrec, "P3", Advertisement.READY);
        assertTrue(Vungle.canPlayAd("P3"));
        repository().saveAndApplyState(mrec, "P3", Advertisement.NEW);
        // With the MREC ad moved to NEW and adP3 to ERROR, P3 has no ready ad left.
        repository().saveAndApplyState(repository().load("adP3", Advertisement.class).get(), "P3", Advertisement.ERROR);
        assertFalse(Vungle.canPlayAd("P3"));
    }
}
