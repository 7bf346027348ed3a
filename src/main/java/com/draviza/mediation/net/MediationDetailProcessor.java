/*
 * Turns the ad-session answer into the live adapter list and the per-scene RTB state. Each answer
 * entry's adID is parsed and mapped to a network name, and an adapter is made for it, given the
 * entry's ids, initialized with DraviZa's test flag and activity, and kept in answer order. The
 * finished list then replaces DraviZa.adNetworks, and one fresh result per scene goes to
 * RtbSequenceTracker.
 */
package com.draviza.mediation.net;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.adcolony.CAAdColonyStaticInterstitial;
import com.draviza.mediation.admob.CAAdmobStaticInterstitial;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.draviza.CAStaticInterstitial;
import com.draviza.mediation.helper.CAUtils;
import com.draviza.mediation.models.AppMediationDetail;
import com.draviza.mediation.models.RtbMediationResult;
import com.draviza.mediation.rtb.RtbSequenceTracker;
import com.draviza.mediation.unityads.CAUnityAdsStaticInterstitial;

import java.util.ArrayList;
import java.util.List;

/** Sets up the adapters that the ad-session answer names, in its order. */
public class MediationDetailProcessor {
    private static MediationDetailProcessor instance;

    public static MediationDetailProcessor getInstance() {
        if (instance == null) instance = new MediationDetailProcessor();
        return instance;
    }

    public void process(AppMediationDetail detail, DraviZa draviZa) {
        List<AdNetwork> adNetworks = new ArrayList<>();
        if (detail.adNetworks != null) {
            for (AppMediationDetail.AdsDetails ads : detail.adNetworks) {
                // A non-numeric adID parses to -1; if no name or no adapter is found, the entry is
                // logged and skipped, so answer entries for AdMob, an unknown id and Unity Ads
                // give a list of two in that order.
                AdNetworkName name = AdNetworkName.fromValue(CAUtils.convertStringToInt(ads.adID));
                AdNetwork adNetwork = createAdNetwork(name);
                if (adNetwork == null) {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO, MediationDetailProcessor.class.getSimpleName(), "process", "no adapter for ", ads.adID);
                    continue;
                }
                adNetwork.networkName = name;
                // Null ids are stored as null values under their keys.
                adNetwork.adIDs.put("appID", ads.appID);
                adNetwork.adIDs.put("adUnitID", ads.adUnitID);
                adNetwork.adIDs.put("extraID_1", ads.extraID_1);
                adNetwork.adIDs.put("extraID_2", ads.extraID_2);
                adNetwork.adIDs.put("extraID_3", ads.extraID_3);
                // The adapter is kept whatever initialize returns.
                adNetwork.initialize(draviZa.isTestMode(), draviZa.getActivity());
                adNetworks.add(adNetwork);
            }
        }
        draviZa.adNetworks = adNetworks;
        // Only the scene count matters here; a null scene list gives zero results, and each result
        // starts Idle.
        RtbMediationResult[] scenes = new RtbMediationResult[detail.scenes == null ? 0 : detail.scenes.size()];
        for (int i = 0; i < scenes.length; i++) scenes[i] = new RtbMediationResult();
        RtbSequenceTracker.getInstance().setSequences(scenes);
    }

    private AdNetwork createAdNetwork(AdNetworkName name) {
        if (name == null) return null;
        // Only the four static interstitial names have adapters; any other name yields null.
        switch (name) {
            case ADMOBSTATICINTERSTITIAL:
                return new CAAdmobStaticInterstitial();
            case ADCOLONYSTATICINTERSTITIAL:
                return new CAAdColonyStaticInterstitial();
            case CONSOLIADSSTATICINTERSTITIAL:
                return new CAStaticInterstitial();
            case UNITYADSSTATICINTERSTITIAL:
                return new CAUnityAdsStaticInterstitial();
            default:
                return null;
        }
    }
}
