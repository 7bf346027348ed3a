/*
 * Holds a parsed RTB answer: a message and per-sequence lists of interstitial, rewarded and
 * interactive ads. printDetail logs the message and the sequence count, which is 0 when sequences
 * is null.
 */
package com.draviza.mediation.models;

import com.draviza.mediation.CALogManager;

import java.util.List;

/** The RTB answer of the mediation server. */
public class RTBMediationDetail {
    public String message;
    public List<SequenceDetail> sequences;

    public static class SequenceDetail {
        public List<AppMediationDetail.AdsDetails> interstitialAds;
        public List<AppMediationDetail.AdsDetails> rewardedAds;
        public List<AppMediationDetail.AdsDetails> interactiveAds;
    }

    public void printDetail() {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, RTBMediationDetail.class.getSimpleName(), "printDetail",
                "message: " + message, "sequences: " + (sequences == null ? 0 : sequences.size()));
    }
}
