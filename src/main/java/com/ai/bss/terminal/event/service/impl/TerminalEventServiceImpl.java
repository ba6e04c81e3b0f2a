/*
 * Enriches an incoming terminal event, stores it through TerminalEventESService and, for some
 * events, posts it as JSON to a linkage URL on a new thread. saveTerminalEvent fills in the time,
 * a Redis-generated ID and spec names from the message spec and its parent spec, if there is one.
 * For MQTT, CoAP and Modbus devices it decodes the Base64 payload according to the product's data
 * exchange protocol, then records protocol codes. It then asks TerminalSubscribeService for
 * subscribers of the device and product to set the push flag and subscriber data type before
 * saving. A missing message spec or product, or a failed ID generation or decode, throws
 * BaseException before anything is stored.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.util.HexStringUtil;
import com.ai.bss.infrastructure.util.RedisSeqUtils;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.ai.bss.terminal.event.service.TerminalSubscribeService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.ai.ipu.basic.string.Base64;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventServiceImpl implements TerminalEventService {
    private static final Logger log = LoggerFactory.getLogger(TerminalEventServiceImpl.class);
    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;

    @Autowired
    ResourceSpecService resourceSpecService;

    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;
    
    @Autowired
    MessageParsingService messageParsingService;

    @Autowired
    TerminalSubscribeService terminalSubscribeService;

    @Autowired
    TerminalEventESService terminalEventESService;

    /**
     * Target of the linkage POST, taken from the configuration property
     * linkage.handleTerminalEvent.url and copied into each forwarding thread when that thread is
     * built.
     */
    @Value("${linkage.handleTerminalEvent.url}")
    private String linkageTerminalEventUrl;

    /**
     * Mutates and returns the same TerminalEvent instance, so the caller gets back exactly the
     * object handed to the search store, with all derived fields set.
     */
    @Override
    public TerminalEvent saveTerminalEvent(TerminalEvent terminalEvent) {
        Timestamp eventTime = null;
        log.error("=================:" + terminalEvent.toJSONString());
        // A missing event time defaults to the current time, while a supplied one is kept; either
        // way it is rendered as text down to milliseconds.
        if (terminalEvent.getEventTime() == null) {
            eventTime = new Timestamp(System.currentTimeMillis());
            terminalEvent.setEventTime(eventTime);
        }
        eventTime = terminalEvent.getEventTime();
        // A new formatter is built per call because SimpleDateFormat is not thread-safe and must
        // not be shared between requests.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        terminalEvent.setEventTimeStr(sdf.format(eventTime));

        try {
            // Any failure of the Redis sequence becomes a BaseException, so callers see a single
            // exception type, and the original cause is not kept.
            terminalEvent.setTerminalEventId(RedisSeqUtils.getRedisTerminalEventIdSeq());
        } catch (Exception e) {
            throw new BaseException("\u4e8b\u4ef6ID\u751f\u6210\u5931\u8d25\uff01");
        }
        // The spec must match both the message topic and the resource spec ID; with no match the
        // event is rejected before any further lookup.
        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findByMessageTopicAndResoureSpecId(
                terminalEvent.getMessageTopic(), terminalEvent.getResourceSpecId());
        if (terminalMessageSpec == null) {
            throw new BaseException("messageTopic\u6216eventSpecId\u4e0d\u6b63\u786e\uff01");
        }
        terminalEvent.setEventSpecName(terminalMessageSpec.getSpecName());
        terminalEvent.setEventSpecId(terminalMessageSpec.getSpecId());
        // When a parent spec exists it replaces terminalMessageSpec, so the status-code check and
        // the subscriber topic below use the parent, while eventSpecName and eventSpecId keep the
        // child's values.
        if (terminalMessageSpec.getUpSpecId() != null) {
            TerminalMessageSpec upSpec = terminalMessageSpecService
                    .findTerminalMessageSpecById(terminalMessageSpec.getUpSpecId());
            if (upSpec != null) {
                terminalMessageSpec = upSpec;
                terminalEvent.setEventTypeName(terminalMessageSpec.getSpecName());
                terminalEvent.setMessageTypeId(terminalMessageSpec.getSpecId());
            }
        }

        ResourceSpec resourceSpec = resourceSpecService
                .findResourceSpecSimpleBySpecId(terminalEvent.getResourceSpecId());
        if (resourceSpec == null) {
            log.error("\u8be5\u8bbe\u5907\u65e0\u4ea7\u54c1\u4fe1\u606f\uff01");
            throw new BaseException("\u8be5\u8bbe\u5907\u65e0\u4ea7\u54c1\u4fe1\u606f\uff01");
        }
        // A product with no data exchange protocol falls back to 701002001, which also selects
        // text decoding below; the string must parse as a long for the lookup that follows.
        String dataExchangeProtocol = resourceSpec.getDataExchangeProtocol() == null ? "701002001"
                : resourceSpec.getDataExchangeProtocol().toString();
        Long physicalProtocol = resourceSpec.getPhysicalProtocol();
        String parsingDetailInfo = terminalEvent.getDetailInfo();

        CharacteristicSpecValue physicalProtocolCharValue = null;
        // The physical protocol value is looked up only when the product sets one; the data
        // exchange value is always looked up.
        if (physicalProtocol != null) {
            physicalProtocolCharValue = characteristicSpecValueService
                    .acquireCharacteristicSpecValue(physicalProtocol);
        }

        CharacteristicSpecValue dataExchangeProtocolCharValue = characteristicSpecValueService
                .acquireCharacteristicSpecValue(Long.parseLong(dataExchangeProtocol));

        // MQTT/CoAP/Modbus payloads arrive Base64 encoded: decode to text or to hex depending on the data exchange protocol
        if (!"MESSAGE_TYPE_UP_STATUS".equals(terminalMessageSpec.getMessageCode())
                && (ResourceConsts.PHYSICAL_PROTOCOL_MQTT.equals(physicalProtocol)
                || ResourceConsts.PHYSICAL_PROTOCOL_COAP.equals(physicalProtocol)
                || ResourceConsts.PHYSICAL_PROTOCOL_MODBUS.equals(physicalProtocol))) {
            try {
                // With 701002001 the decoded bytes become a String in the platform default
                // charset; with 701002002 they become hex, for example two bytes give a
                // four-character string; any other value leaves the payload unchanged.
                if ("701002001".equals(dataExchangeProtocol)) {
                    parsingDetailInfo = new String(Base64.decodeByte(terminalEvent.getDetailInfo()));
                } else if ("701002002".equals(dataExchangeProtocol)) {
                    parsingDetailInfo = HexStringUtil.encodeHex(Base64.decodeByte(terminalEvent.getDetailInfo()));
                }
            } catch (Exception e) {
                // Any exception from Base64 decoding or hex encoding is logged and turned into a
                // BaseException, so a malformed payload stops the save.
                log.error("\u4e8b\u4ef6\u6570\u636e\u89e3\u5bc6\u9519\u8bef\uff01");
                throw new BaseException("\u4e8b\u4ef6\u6570\u636e\u89e3\u5bc6\u9519\u8bef\uff01");
            }
        }
        // Written back even when no decoding happened, in which case it is the original payload.
        terminalEvent.setDetailInfo(parsingDetailInfo);

        if (dataExchangeProtocolCharValue != null) {
            terminalEvent.setDataExchangeProtocol(dataExchangeProtocolCharValue.getCode());
        }

        // physicalProtocolCharValue is null when physicalProtocol is null or has no value.
        if (physicalProtocolCharValue != null) {
            terminalEvent.setPhysicalProtocol(physicalProtocolCharValue.getCode());
        }

        // An event without a serial number borrows its IMEI, if present, as the serial number.
        if (terminalEvent.getTerminalSN() == null && terminalEvent.getImei() != null) {
            terminalEvent.setTerminalSN(terminalEvent.getImei());
        }
        // Looks up the up-spec ID of the current spec, which after the earlier swap is the
        // parent's own parent; when found, its topic is used for the subscriber query.
        TerminalMessageSpec terminalMessageSpecUp = terminalMessageSpecService
                .findBySpecId(terminalMessageSpec.getUpSpecId());
        if (terminalMessageSpecUp != null) {
            terminalMessageSpec = terminalMessageSpecUp;
        }
        // Both IDs are turned into strings by concatenation and validated as integers inside
        // getAPISubscribers, whose BaseException is thrown here outside the try block and stops
        // the save.
        ArrayList<APISubscriber> apiSubscriberList = terminalSubscribeService.getAPISubscribers(
                terminalEvent.getResourceId() + "", terminalEvent.getResourceSpecId() + "",
                terminalMessageSpec.getMessageTopic());
        String subcriberPush = "1";
        boolean pushOriginalData = false;
        boolean pushParseData = false;
        String subscriberDataType = "0";
        // subcriberPush is "0" only for no subscribers; any non-empty list gives "1" even if no
        // subscriber has data type "1" or "2".
        if (apiSubscriberList == null || apiSubscriberList.size() == 0) {
            subcriberPush = "0";
        } else {
            for (APISubscriber apiSubscriber : apiSubscriberList) {
                if ("1".equals(apiSubscriber.getSubscriberDataType())) {
                    pushOriginalData = true;
                }
                if ("2".equals(apiSubscriber.getSubscriberDataType())) {
                    pushParseData = true;
                }
            }
        }

        // Merges the flags: subscribers of types "1" and "2" together give "3", only "1" gives
        // "1", only "2" gives "2", and neither leaves the default "0".
        if (pushOriginalData && pushParseData) {
            subscriberDataType = "3";
        } else if (pushOriginalData) {
            subscriberDataType = "1";
        } else if (pushParseData) {
            subscriberDataType = "2";
        }

        terminalEvent.setSubcriberPush(subcriberPush);
        terminalEvent.setSubscriberDataType(subscriberDataType);
        // Only BaseException is caught here; if the search-store save throws it, the event is
        // logged, not forwarded, and still returned, while other exceptions propagate to the
        // caller.
        try {
            terminalEventESService.saveTerminalEventForES(terminalEvent);

            // Forward the event to the linkage service on a separate thread
            if ("String".equals(terminalEvent.getPhysicalProtocol())) {

                // Each matching event gets its own unpooled thread; the worker serializes
                // terminalEvent itself, so the posted JSON reflects the object's state when the
                // thread runs, which may be after this method returns.
                new Thread(new Runnable() {

                    // Captures the configured URL when the Runnable is built on the calling
                    // thread.
                    final String url = linkageTerminalEventUrl;

                    @Override
                    public void run() {
                        // A fresh HTTP client is created for every post and closed in the finally
                        // block together with the response, even when execute throws IOException.
                        CloseableHttpClient httpClient = HttpClients.createDefault();
                        HttpPost httpPost = new HttpPost(url);
                        httpPost.addHeader("Content-Type", "application/json; charset=utf-8");
                        StringEntity se = new StringEntity(JSONObject.toJSONString(terminalEvent), Charset.forName("UTF-8"));
                        httpPost.setEntity(se);
                        CloseableHttpResponse response = null;
                        try {
                            response = httpClient.execute(httpPost);
                            log.error("\u5f00\u542f\u65b0\u7ebf\u7a0b\u6267\u884c\u8054\u52a8\u5904\u7406\uff0c\u7ebf\u7a0b\u540d\u4e3a:" + Thread.currentThread().getName() + ",\u6267\u884c\u7ed3\u679c\uff1a" + JSONObject.toJSONString(response));
                        } catch (IOException e) {
                            // Send failures are only logged; nothing is retried and the event
                            // stays saved.
                            log.error("sendPost Exception: {}", e.getMessage());
                        } finally {
                            HttpClientUtils.closeQuietly(response);
                            HttpClientUtils.closeQuietly(httpClient);
                        }
                    }
                }).start();

            }
        } catch (BaseException e) {
            log.error(e.getMessage());
        }
        return terminalEvent;
    }

}
