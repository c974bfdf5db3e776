// Stand-in for the maker's react-native fork's NetworkingModule: the hooks by which the app carries JS network requests.
package com.facebook.react.modules.network;

public class NetworkingModule {

    /** Lets the app rewrite request URLs and send some requests itself. */
    public interface NetworkEnginePoxy {
        String processScheme(int requestId, String url);

        boolean isCustomRequest(int requestId);

        void doSendStuff(int requestId, String url, String method, String body, RespProcessor processor);
    }

    /** Receives the answer of a request the app sent itself. */
    public interface RespProcessor {
        void onSuccess(int requestId, String response);

        void onFail(int requestId, int errorCode, Throwable cause, String message);
    }
}
