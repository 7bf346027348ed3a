/*
 * Applies a mediation configuration JSON string supplied at construction. call() logs the input,
 * parses it into AppMediationDetail with Gson, and only when the parsed message mentions
 * completion passes it to MediationDetailProcessor together with the DraviZa instance, then
 * reports the raw JSON back through DraviZa. Parse and populate durations are logged using one
 * StopWatch that is reset between the two timings. Afterwards a message with what = 2 goes to the
 * weakly held listener; empty input returns early without that message, while parse or processing
 * errors are logged and the message is still sent.
 */
package com.draviza.mediation.tasks;

import android.os.Message;
import android.text.TextUtils;

import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.helper.DeviceUtils;
import com.draviza.mediation.helper.StopWatch;
import com.draviza.mediation.models.AppMediationDetail;
import com.draviza.mediation.net.MediationDetailProcessor;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Responsible to get app data json and call task to populate in variable
 */
public class ShowAdsJsonTask implements Callable {

    private WeakReference<UiPublisher> listener;
    /**
     * Replaced by the constructor argument, which may be null; TextUtils.isEmpty treats null and
     * "" alike.
     */
    private String json = "";

    public ShowAdsJsonTask(String json){
        this.json = json;
    }

    public void setListener(UiPublisher listener) {
        this.listener = new WeakReference<>(listener);
    }

    private void publishMessage(Message message) {
        UiPublisher publisher = listener != null ? listener.get() : null;
        if (publisher != null)
            publisher.publishToUiThread(message);
    }

    @Override
    public Object call() {
        try {

            // An interrupt before starting clears the flag and ends the task with no parsing and
            // no message.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // Returning here means the listener is never notified for empty input.
            if (TextUtils.isEmpty(json)) {
                this.printInvalidJson();
                return null;
            }
            else{

                String executeString = "using appjson to show ads is:  ";
                CALogManager.Instance().SafeLog(CALogManager.LogType.INFO,this.getClass().getSimpleName(), DeviceUtils.getMethodName(), executeString,json.trim());

            }

                try {

                    // The stopwatch is reset after the parse timing so the populate timing starts
                    // from zero.
                    StopWatch stopWatch = new StopWatch();
                    stopWatch.start();
                    Gson gson = new Gson();

                    AppMediationDetail detail = gson.fromJson(json, AppMediationDetail.class);
                    stopWatch.stop();
                    CALogManager.printWarningMessage("Gson in time : " + stopWatch.getElapsedTime());
                    stopWatch.reset();

                    // The check is case-insensitive and substring-based: a message of "Completed"
                    // or "request completed ok" passes, while a null detail or null message skips
                    // processing without error.
                    if ( detail != null  && detail.message != null && detail.message.toLowerCase().contains("completed")) {
                        stopWatch.start();
                        MediationDetailProcessor.getInstance().process(detail, DraviZa.Instance());
                        stopWatch.stop();
                        CALogManager.printWarningMessage("Populate in time : " + stopWatch.getElapsedTime());
                        // Only reached when process returns normally; an exception from process
                        // skips this report and falls to the catch below.
                        sendToPlatform(json);
                    }
                }
                catch (Exception e){
                    // Any parse or processing exception is logged here and swallowed, so control
                    // still reaches the message below.
                    CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),DeviceUtils.getMethodName(),"error in parrsing ",e.getMessage() );
                }



            Message message = new Message();
            // The what = 2 message is sent whether or not the JSON was processed, as long as the
            // input was non-empty.
            message.what = 2;
            publishMessage(message);
        }
        catch (InterruptedException e){
            e.printStackTrace();
        }
        return null;
    }

    private void printInvalidJson(){
        String message = "json processed for show ads is not valid :  ";
        CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, this.getClass().getSimpleName(),DeviceUtils.getMethodName(),message, json);
    }

    private void sendToPlatform(String data){
        try{
            // Failures while reporting are caught here and logged with an empty detail, so they
            // never reach call()'s handler.
            DraviZa.Instance().successfulSyncUserResponseToPlatform(data);
        }
        catch (Exception e){
            CALogManager.Instance().Log(CALogManager.LogType.INFO,ShowAdsJsonTask.class.getSimpleName(), DeviceUtils.getMethodName(),
                    "Failed while sending data to platform :  ",  "");

        }

    }

}
