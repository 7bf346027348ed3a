/*
 * Finds which ad network adapters can be loaded in this build and stores the result as JSON for
 * the rest of the mediation code. buildIntegratedNetworks walks every AdNetworkName value, maps it
 * to one adapter class name, and tries to instantiate that class by reflection. Each value whose
 * class loads is recorded with its name value and the adapter's SDK version. call() serializes
 * that list into the shared static MediationCache.json and then posts a message with what = 1 to
 * the weakly held listener, so setListener must be called before the task runs for anyone to be
 * told.
 */
package com.draviza.mediation.tasks;

import android.os.Message;
import android.util.Log;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.models.IntegratedAdNetwork;
import com.draviza.mediation.models.MediationCache;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Collects the ad networks whose adapter classes are present, stores them as JSON
 * and notifies the listener on the UI thread.
 * */
public class ConfigureTask implements Callable{

    /**
     * Held weakly so a queued or running task does not keep its publisher alive; once the
     * publisher is collected, the completion message is dropped.
     */
    private WeakReference<UiPublisher> listener;

    /**
     * Each call replaces any earlier listener; only the one set when publishMessage runs is
     * notified.
     */
    public void setListener(UiPublisher listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Returns null when the class is absent or cannot be instantiated, so a missing adapter is
     * skipped rather than failing the task; only these three reflective exceptions are caught and
     * each is just logged at debug level.
     */
    private AdNetwork createAdNetwork(String className) {
        try{
            return (AdNetwork)Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.d("ConfigureTask","getAdNetworkInstanceFromString..." + e.getMessage());
           }
        catch (IllegalAccessException e) {
            Log.d("ConfigureTask","getAdNetworkInstanceFromString..." + e.getMessage());
           }
        catch (InstantiationException e) {
            Log.d("ConfigureTask","getAdNetworkInstanceFromString..." + e.getMessage());
           }
        return null;
    }


    private List<IntegratedAdNetwork> buildIntegratedNetworks(){
      List<IntegratedAdNetwork> list = new ArrayList<>();
        // Enum values not listed in the switch leave className null and are never probed or
        // recorded.
        for (AdNetworkName networkName: AdNetworkName.values()) {
            String className = null;
            // Several enum values share one probe class, so one loadable adapter adds one list
            // entry per value in its group, each carrying the same SDK version; for example, the
            // Chartboost class loading yields entries for both CHARTBOOST and
            // CHARTBOOSTREWARDEDVIDEO.
            switch (networkName){
                case APPLOVININTERSTITIAL:
                case APPLOVINREWARDEDVIDEO:
                case APPLOVINNATIVE:
                case APPLOVINBANNER:
                    className = "com.draviza.mediation.applovin.CAAppLovinInterstitial";
                    break;
                case ADMOBINTERSTITIAL:
                case ADMOBREWARDEDVIDEO:
                case ADMOBNATIVEAD:
                case ADMOBBANNER:
                case ADMOBSTATICINTERSTITIAL:
                    className = "com.draviza.mediation.admob.CAAdmobStaticInterstitial";
                    break;
                case ADCOLONY:
                case ADCOLONYREWARDEDVIDEO:
                case ADCOLONYSTATICINTERSTITIAL:
                    className = "com.draviza.mediation.adcolony.CAAdColonyStaticInterstitial";
                    break;
                case CHARTBOOST:
                case CHARTBOOSTREWARDEDVIDEO:
                    className = "com.draviza.mediation.chartboost.CAChartBoost";
                    break;
                case DRAVIZA:
                case CONSOLIADSREWARDEDVIDEO:
                case CONSOLIADSNATIVE:
                case CONSOLIADSBANNER:
                case CONSOLIADSICONAD:
                case CONSOLIADSSTATICINTERSTITIAL:
                    className = "com.draviza.mediation.draviza.CAStaticInterstitial";
                    break;
                case FACEBOOKINTERSTITIAL:
                case FACEBOOKREWARDEDVIDEO:
                case FACEBOOKNATIVE:
                case FACEBOOKBANNER:
                    className = "com.draviza.mediation.facebook.CAFacebookInterstitial";
                    break;
                case INMOBIBANNERAD:
                case INMOBIINTERSTITIAL:
                case INMOBIREWARDEDVIDEO:
                    className = "com.draviza.mediation.inmobi.CAInmobiInterstitial";
                    break;
                case KIDOZINTERSTITIAL:
                case KIDOZREWARDEDVIDEO:
                case KIDOZBANNER:
                    className = "com.draviza.mediation.kidoz.CAKidozInterstitial";
                    break;
                case MINTEGRALBANNER:
                case MINTEGRALINTERSTITIAL:
                case MINTEGRALNATIVE:
                case MINTEGRALREWARDEDVIDEO:
                case MINTEGRALVIDEO:
                case MINTEGRALSTATICINTERSTITIAL:
                    className = "com.draviza.mediation.mintegral.CAMintegralInterstitial";
                    break;
                case MOPUBINTERSTITIAL:
                case MOPUBREWARDEDVIDEO:
                case MOPUBNATIVE:
                case MOPUBBANNER:
                    className = "com.draviza.mediation.mopub.CAMopubInterstitial";
                    break;
                case STARTAPPINTERSTITIAL:
                case STARTAPPREWARDEDVIDEO:
                case STARTAPPNATIVE:
                case STARTAPPBANNER:
                    className = "com.draviza.mediation.startapp.CAStartAppInterstitial";
                    break;
                case SUPERSONICINTERSTITIAL:
                case SUPERSONICOFFERWALL:
                case SUPERSONICREWARDEDVIDEO:
                case IRONSOURCEBANNER:
                    className = "com.draviza.mediation.ironsource.CASupersonicInterstitial";
                    break;
                case TAPJOYADS:
                case TAPJOYREWARDED:
                    className = "com.draviza.mediation.tapjoy.CATapJoyAds";
                    break;
                case UNITYADS:
                case UNITYADSREWARDEDVIDEO:
                case UNITYADSBANNER:
                case UNITYADSSTATICINTERSTITIAL:
                    className = "com.draviza.mediation.unityads.CAUnityAdsStaticInterstitial";
                    break;
                case VUNGLEADS:
                case VUNGLEREWARDED:
                    className = "com.draviza.mediation.vungle.CAVungleAds";
                    break;
            }
            if(className != null){
                AdNetwork adNetworkInstance = this.createAdNetwork(className);
                if ( adNetworkInstance != null){
                    // Stores the enum's value string, not its constant name, beside the version
                    // reported by the freshly created adapter instance.
                    list.add(new IntegratedAdNetwork(networkName.getValue(), adNetworkInstance.getSdkVersion()));
                }
            }
        }
        return  list;
    }


    @Override
    public Object call() {
        try {
         // Thread.interrupted() also clears the flag; a task cancelled before starting skips the
         // probe, leaves MediationCache.json untouched and publishes nothing.
         if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // Overwrites the shared cache on each run; if no adapter loads, the stored JSON is an
            // empty array.
            MediationCache.json = new Gson().toJson(this.buildIntegratedNetworks());

            Message message = new Message();
            // This task signals with what = 1, while ShowAdsJsonTask uses 2.
            message.what = 1;
            this.publishMessage(message);

        }
        catch (InterruptedException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null listener means nobody was set, or it was collected, and the message is discarded.
     */
    private void publishMessage(Message message) {
        UiPublisher publisher = listener != null ? listener.get() : null;
        if (publisher != null)
            publisher.publishToUiThread(message);
    }
}
