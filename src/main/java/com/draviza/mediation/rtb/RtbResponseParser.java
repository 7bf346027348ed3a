package com.draviza.mediation.rtb;

import com.draviza.mediation.constants.InteractiveAdId;
import com.draviza.mediation.constants.InterstitialAdId;
import com.draviza.mediation.constants.RewardedAdId;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.helper.CAUtils;
import com.draviza.mediation.models.AppMediationDetail;
import com.draviza.mediation.models.InteractiveSequence;
import com.draviza.mediation.models.InterstitialSequence;
import com.draviza.mediation.models.RewardedSequence;
import com.draviza.mediation.models.RtbMediationResult;
import com.draviza.mediation.models.RTBMediationDetail;
import com.google.gson.Gson;

import java.util.List;

/**
 * Singleton that converts a raw RTB mediation server response into an RtbMediationResult and hands it to RtbSequenceTracker.
 */
public class RtbResponseParser {
  private static RtbResponseParser instance;

  public static  RtbResponseParser getInstance() {
    if (instance==null)
      instance = new RtbResponseParser();
    return instance;
  }

  /**
   * Returns null when the message lacks "completed", when sequences is null, or when the format is
   * not interstitial, rewarded or interactive; the caller treats null as failure.
   */
  private RtbMediationResult buildMediationResult(RTBMediationDetail r, AdFormat adFormat) {
    if (r.message == null || !r.message.contains("completed") || r.sequences == null)
      return null;
    // Only the first sequence is read; any later sequences in the response are ignored.
    if (adFormat == AdFormat.INTERSTITIAL && r.sequences.size() > 0) {
      RtbMediationResult rtbMediationResult = new RtbMediationResult();
      RTBMediationDetail.SequenceDetail sequenceDetail = r.sequences.get(0);
      List<AppMediationDetail.AdsDetails> interstitialAds = sequenceDetail.interstitialAds;
      // With no ads listed, a result is still returned with this format's sequence left null, so
      // the caller records it as completed.
      if (interstitialAds != null && interstitialAds.size() > 0) {
        rtbMediationResult.interstitial = new InterstitialSequence();
        rtbMediationResult.interstitial.adIds = new InterstitialAdId[sequenceDetail.interstitialAds.size()];
        for (int i = 0; i < sequenceDetail.interstitialAds.size(); i++) {
          // Each ad id string is turned into a number and mapped through fromId, keeping the
          // server's order.
          int adId = CAUtils.convertStringToInt(sequenceDetail.interstitialAds.get(i).adID);
          rtbMediationResult.interstitial.adIds[i] = InterstitialAdId.fromId(adId);
        }
      }
      return rtbMediationResult;
    } else if (adFormat == AdFormat.REWARDED && r.sequences.size() > 0) {
      RtbMediationResult rtbMediationResult = new RtbMediationResult();
      RTBMediationDetail.SequenceDetail sequenceDetail = r.sequences.get(0);
      if (sequenceDetail.rewardedAds != null && sequenceDetail.rewardedAds.size() > 0) {
        rtbMediationResult.rewarded = new RewardedSequence();
        rtbMediationResult.rewarded.adIds = new RewardedAdId[sequenceDetail.rewardedAds.size()];
        for (int i = 0; i < sequenceDetail.rewardedAds.size(); i++) {
          int adId = CAUtils.convertStringToInt(sequenceDetail.rewardedAds.get(i).adID);
          rtbMediationResult.rewarded.adIds[i] = RewardedAdId.fromId(adId);
        }
      }
      return rtbMediationResult;
    } else if(adFormat == AdFormat.INTERACTIVE && r.sequences.size() > 0) {
      RtbMediationResult rtbMediationResult = new RtbMediationResult();
      RTBMediationDetail.SequenceDetail sequenceDetail = r.sequences.get(0);
      if(sequenceDetail.interactiveAds != null && sequenceDetail.interactiveAds.size() > 0) {
        rtbMediationResult.interactive = new InteractiveSequence();
        rtbMediationResult.interactive.adIds = new InteractiveAdId[sequenceDetail.interactiveAds.size()];
        for( int i =0;i< sequenceDetail .interactiveAds.size();i++) {
          int adId = CAUtils.convertStringToInt(sequenceDetail.interactiveAds.get(i).adID);
          rtbMediationResult.interactive.adIds[i] = InteractiveAdId.fromId(adId);
        }
      }
      return  rtbMediationResult;
    }
    return  null;
  }

  /**
   * A null response triggers neither callback, so the tracker state for this index stays as it
   * was.
   */
  public void handleResponse(String string, AdFormat adFormat, int index) {

    if (string != null) {
      RTBMediationDetail rtbmD = new Gson().fromJson(string, RTBMediationDetail.class);
      // Gson returns null for an empty body, which is marked as failed below.
      if (rtbmD != null) rtbmD.printDetail();
      RtbMediationResult rtbmR = rtbmD == null ? null : buildMediationResult(rtbmD, adFormat);
      if (rtbmR != null) {
        RtbSequenceTracker.getInstance().markCompleted(adFormat, index, rtbmR);
      } else {
        RtbSequenceTracker.getInstance().markFailed(adFormat, index);
      }
    }
  }
}
