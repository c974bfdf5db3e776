/*
 * Applies one publisher event, then passes the event id and Bundle to publisher.h.onPushEvent when
 * h is set. Events 1005 and 1006 act only while publisher.o is true. They read the bitrate from
 * EVT_PARAM1, and 1005 also reads a resolution from EVT_PARAM2. They store the values in e_3, J
 * and K and push them on to d, l or t. Events -1310, 1103 and 1106 make other calls on publisher,
 * and any other id is only forwarded.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import com.tencent.rtmp.video.aj;

final class PublishEventRunnable implements Runnable
{
    final i publisher;
    final int eventId;
    final Bundle params;

    PublishEventRunnable(i publisher, int event, Bundle param)
    {
        this.publisher = publisher;
        eventId = event;
        params = param;
    }

    public final void run()
    {
        if (eventId == 1005 && publisher.o)
        {
            // EVT_PARAM1 defaults to 0 and EVT_PARAM2 to -1. A Bundle with no resolution therefore
            // returns here, and h never receives this event.
            int bitrate = this.params.getInt("EVT_PARAM1", 0);
            int resolution = this.params.getInt("EVT_PARAM2", -1);
            if (resolution < 0)
            {
                return;
            }

            if (publisher.e_3 != null)
            {
                publisher.e_3.mVideoResolution = resolution;
            }

            if (publisher.e_3 != null)
            {
                publisher.e_3.mVideoBitrate = bitrate;
            }

            // M is posted on i_3 only while J is 0. J takes the new bitrate just below, so later
            // changes skip this unless a bitrate of 0 was stored. The delay is j() seconds in
            // milliseconds; for example, 3 gives 3000.
            if (publisher.J == 0)
            {
                publisher.i_3.postDelayed(publisher.M, com.tencent.rtmp.net.a_2.a().j() * 1000);
            }

            publisher.J = bitrate;
            publisher.K = resolution;
            // Only the first of d, l (which also needs e_3) and t that is set gets the new
            // settings. For l, the size comes from a(false, true) and the level values come from
            // e_3.
            if (publisher.d != null)
            {
                aj.b_2 config = publisher.a(false, false);
                config.D = publisher.d.b();
                publisher.d.a(config);
                TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + resolution + ",bitrate to " + bitrate);
            } else if (publisher.l != null && publisher.e_3 != null)
            {
                aj.b_2 config = publisher.a(false, true);
                publisher.l.a(config.e, config.f, resolution);
                publisher.l.d(bitrate);
                publisher.l.b(publisher.e_3.mBeautyLevel);
                publisher.l.c(publisher.e_3.mWhiteningLevel);

                com.tencent.rtmp.video.e.h();
                com.tencent.rtmp.video.e.i();
                TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + resolution + ",bitrate to " + bitrate);

                publisher.s = (publisher.e_3.mHardwareAccel == 0) ? 2 : 1;
            } else if (null != publisher.t)
            {
                // t gets a config from a(true, x), where x is false only when s is 3.
                boolean bRawBufferEncoding = publisher.s != 3;
                aj.b_2 config = publisher.a(true, bRawBufferEncoding);
                config.D = publisher.t.c();
                publisher.t.a(config);
                TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + resolution + ",bitrate to " + bitrate);
            }
        } else if (eventId == 1006 && publisher.o)
        {
            int bitrate = this.params.getInt("EVT_PARAM1", 0);
            if (publisher.J == 0)
            {
                publisher.i_3.postDelayed(publisher.M, com.tencent.rtmp.net.a_2.a().j() * 1000);
            }

            // 1006 changes only the bitrate, and K keeps the resolution already in e_3. Unlike
            // 1005, every one of d, l and t that is set receives the bitrate.
            publisher.J = bitrate;
            publisher.K = publisher.e_3.mVideoResolution;

            if (publisher.e_3 != null)
            {
                publisher.e_3.mVideoBitrate = bitrate;
            }

            if (publisher.d != null)
            {
                publisher.d.a(bitrate);
                TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + bitrate);
            }

            if (publisher.l != null)
            {
                publisher.l.d(bitrate);
                TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + bitrate);
            }

            if (publisher.t != null)
            {
                publisher.t.a(bitrate);
                TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + bitrate);
            }
        } else if (eventId == -1310)
        {
            publisher.k();
        } else if (eventId == 1103)
        {
            publisher.e_3.setHardwareAcceleration(0);
            publisher.a(publisher.e_3);
        } else if (eventId == 1106)
        {
            // Checks l, then d, then t. The first whose check returns true gets a config with D
            // set to false. Only if none qualifies is hardware acceleration set to 0 on e_3 and
            // e_3 reapplied, as for 1103.
            if (publisher.l != null && publisher.l.m())
            {
                aj.b_2 config = publisher.a(false, false);
                config.D = false;
                publisher.l.b(config);
            } else if (publisher.d != null && publisher.d.b())
            {
                aj.b_2 config = publisher.a(false, false);
                config.D = false;
                publisher.d.a(config);
            } else if (publisher.t != null && publisher.t.c())
            {
                aj.b_2 config = publisher.a(false, false);
                config.D = false;
                publisher.t.a(config);
            } else
            {
                publisher.e_3.setHardwareAcceleration(0);
                publisher.a(publisher.e_3);
            }
        }

        if (publisher.h != null)
        {
            // For -1307, the extra call on publisher runs before h is notified.
            if (eventId == -1307)
            {
                i.access$7000(publisher);
            }
            publisher.h.onPushEvent(eventId, params);
        }
    }
}
