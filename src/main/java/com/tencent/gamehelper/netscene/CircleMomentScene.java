/*
 * The moment like request of MomentLikeScene, with the circle id added to its params as "cleId".
 */
package com.tencent.gamehelper.netscene;

public class CircleMomentScene extends MomentLikeScene {

    public CircleMomentScene(int gameId, long userId, String sOpenid, long momentId, long infoId, int status, long cleId) {
        super(gameId, userId, sOpenid, momentId, infoId, status);
        params.put("cleId", cleId);
    }
}
