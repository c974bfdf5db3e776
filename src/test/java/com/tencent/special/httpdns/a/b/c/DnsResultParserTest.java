package com.tencent.special.httpdns.a.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.tencent.special.httpdns.a.b.a.HttpDnsResolver;
import com.tencent.special.httpdns.a.b.a.HttpDnsResult;
import com.tencent.special.httpdns.a.b.b.LocalDnsResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The HttpDNS rules that need no resolver server: the reply format and which domains may use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsResultParserTest {

    @Test
    public void replyIsParsedAndBadRepliesAndForeignDomainsGiveNoAddress() {
        HttpDnsResult r = DnsResultParser.parseHttpResult("10.0.0.1;10.0.0.2|10.0.0.9,300");
        assertEquals("10.0.0.1", r.getIpv4());
        assertEquals(300, r.ttl);
        assertEquals("10.0.0.9", r.ip);

        assertFalse(HttpDnsResult.isValid(DnsResultParser.parseHttpResult("10.0.0.1")));
        assertFalse(HttpDnsResult.isValid(DnsResultParser.parseHttpResult("10.0.0.1|10.0.0.9,soon")));
        assertEquals("0", DnsResultParser.parseHttpResult("::1|10.0.0.9,300").getIpv4());

        // only the product's own domains are sent to the HttpDNS server; others are not looked up
        assertFalse(HttpDnsResult.isValid(new HttpDnsResolver().resolveHttp("localhost")));
        assertEquals("127.0.0.1", new LocalDnsResolver().resolveLocal("127.0.0.1").getIpv4());
    }
}
