package com.zennorix.network.loopj;

/**
 * Server errors that the network layer handles itself: an invalid token (605), a bad request
 * signature (606) and a request time too far from the server's (607).
 */
class ErrorChecker {

    static final int LOGIN_FAIL = 605;
    static final int SIGNATURE_FAILED = 606;
    static final int SIGNATURE_TIMESTAMP_DEVIATION = 607;

    static boolean isLoginFail(String result) {
        return ("Err-" + LOGIN_FAIL).equals(result);
    }

    static boolean isSignatureFailed(String result) {
        return ("Err-" + SIGNATURE_FAILED).equals(result);
    }

    static boolean isSignatureTimestampDeviation(String result) {
        return ("Err-" + SIGNATURE_TIMESTAMP_DEVIATION).equals(result);
    }

    static boolean isLoginFailV1(int code) {
        return code == LOGIN_FAIL;
    }

    static boolean isSignatureFailedV1(int code) {
        return code == SIGNATURE_FAILED;
    }

    static boolean isSignatureTimestampDeviationV1(int code) {
        return code == SIGNATURE_TIMESTAMP_DEVIATION;
    }
}
