package com.draviza.mediation.constants;

public class MediationFlags {
    /** Read the ad-session answer from the asset mock_mediation_response.json instead of the server. */
    public static boolean useMockResponse = false;
}
