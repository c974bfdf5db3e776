/*
 * Seek hooks: ProgressOverlay calls beginSeek on touch and endSeek after seeking.
 */
package com.tencent.wegame.videoplayer.common.view;

public interface ProgressHost
{
    
    void beginSeek();
    
    void endSeek();
    
}
