/*
 * Each public method here posts a form map to the esManageService endpoint with tableName
 * es_terminal_event and accepts the JSON reply only when its resultCode is the string "0".
 * saveTerminalEventES first enriches an event before storing it: it fills in the time, id, message
 * spec names, protocol codes and a decoded payload. saveTerminalEventForES posts an event as it is
 * and only logs failures. The DTO-based queries share transformationParametersForTerminalEventDto,
 * which turns request fields into a filter entity. They then add a time range, paging and, for
 * most of them, a newest-first sort on eventTime.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.HexStringUtil;
import com.ai.bss.infrastructure.util.HttpServiceUtil;
import com.ai.bss.infrastructure.util.RedisSeqUtils;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.ai.ipu.basic.string.Base64;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventESServiceImpl implements TerminalEventESService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventESServiceImpl.class);

    /**
     * Sent as tableName in every request built in this class, both for saving and for searching.
     */
    String ES_TERMINAL_EVENT = "es_terminal_event";
    String ES_TERMINAL_EVENT_DATA_PARSE = "es_terminal_event_data_parse";

    @Value("${es.server:203.0.113.10:10020}")
    String esServer;

    /**
     * URL that HttpServiceUtil.sendPost targets for every save and query in this class.
     */
    @Value("${es.manage.service:Emtpy}")
    String esManageService;

    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;

    @Autowired
    ResourceSpecService resourceSpecService;

    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;

    @Autowired
    MessageParsingService messageParsingService;

    /**
     * 保存资源事件
     */
    @Override
    public TerminalEvent saveTerminalEventES(TerminalEvent terminalEvent) {
        // The event time is the caller's value, or the current time when it is missing; the later
        // formatting step needs it to be non-null.
        Timestamp eventTime = null;
        log.error("=================:" + terminalEvent.toJSONString());
        if (terminalEvent.getEventTime() == null) {
            eventTime = new Timestamp(System.currentTimeMillis());//现在时间
            terminalEvent.setEventTime(eventTime);
        }
        eventTime = terminalEvent.getEventTime();

        // The pattern gives a date, a time and a three-digit millisecond part after a space,
        // stored as eventTimeStr next to the Timestamp.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        terminalEvent.setEventTimeStr(sdf.format(eventTime));

        //事件ID
        terminalEvent.setTerminalEventId(CommonUtils.getRandomNumber());
        try {
            // The random id set just above is replaced by the Redis sequence value. If the
            // sequence call throws, a fresh random id is used instead, so the event
            // always leaves with some id.
            terminalEvent.setTerminalEventId(RedisSeqUtils.getRedisTerminalEventIdSeq());
        } catch (Exception e) {
            log.error("事件ID生成失败！");
            terminalEvent.setTerminalEventId(CommonUtils.getRandomNumber());
        }
        //获取消息规格
        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findByMessageTopicAndResoureSpecId(terminalEvent.getMessageTopic(), terminalEvent.getResourceSpecId());
        // The spec is looked up by topic together with resource spec id, and a miss aborts before
        // any protocol lookup or storage takes place.
        if (terminalMessageSpec == null) {
            throw new BaseException("messageTopic或eventSpecId不正确！");
        }
        // The event spec name and id always come from the directly matched spec, even when a
        // parent spec replaces it below.
        terminalEvent.setEventSpecName(terminalMessageSpec.getSpecName());
        terminalEvent.setEventSpecId(terminalMessageSpec.getSpecId());

        // When a parent spec exists it replaces terminalMessageSpec, so the type name,
        // messageTypeId and the MESSAGE_TYPE_UP_STATUS check further down all use the parent. When
        // there is no parent, eventTypeName and messageTypeId are left as the caller set them.
        if (terminalMessageSpec.getUpSpecId() != null) {
            TerminalMessageSpec upSpec = terminalMessageSpecService.findTerminalMessageSpecById(terminalMessageSpec.getUpSpecId());
            if (upSpec != null) {
                terminalMessageSpec = upSpec;
                terminalEvent.setEventTypeName(terminalMessageSpec.getSpecName());
                terminalEvent.setMessageTypeId(terminalMessageSpec.getSpecId());
            }
        }

        //获取产品,物理协议、数据交换协议
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(terminalEvent.getResourceSpecId());
        if (resourceSpec == null) {
            log.error("该设备无产品信息！");
            throw new BaseException("该设备无产品信息！");
        }

        // A missing data exchange protocol falls back to "701002001", which selects the
        // Base64-to-text branch below. The value is kept as a String for those comparisons and
        // parsed back to a long for the characteristic lookup.
        String dataExchangeProtocol = resourceSpec.getDataExchangeProtocol() == null ? "701002001" : (resourceSpec.getDataExchangeProtocol() + "");
        Long physicalProtocol = resourceSpec.getPhysicalProtocol();
        String parsingDetailInfo = terminalEvent.getDetailInfo();

        // Stays null when the product has no physical protocol, so the code step further down then
        // leaves physicalProtocol untouched.
        CharacteristicSpecValue physicalProtocolCharValue = null;
        if (physicalProtocol != null) {
            physicalProtocolCharValue = characteristicSpecValueService.acquireCharacteristicSpecValue(physicalProtocol);
        }
        CharacteristicSpecValue dataExchangeProtocolCharValue = characteristicSpecValueService.acquireCharacteristicSpecValue(Long.parseLong(dataExchangeProtocol));

        //MESSAGE_TYPE_UP_STATUS消息不解析详细信息
        if (!"MESSAGE_TYPE_UP_STATUS".equals(terminalMessageSpec.getMessageCode())) {
            if (ResourceConsts.PHYSICAL_PROTOCOL_MQTT.equals(physicalProtocol) || ResourceConsts.PHYSICAL_PROTOCOL_COAP.equals(physicalProtocol) ||
                    ResourceConsts.PHYSICAL_PROTOCOL_MODBUS.equals(physicalProtocol)) {
                try {
                    if ("701002001".equals(dataExchangeProtocol)) { //透传
                        // The Base64 bytes become a String in the platform default charset. For
                        // "701002002" the same bytes become hex text instead, and any other
                        // protocol value leaves the payload unchanged.
                        parsingDetailInfo = new String(Base64.decodeByte(terminalEvent.getDetailInfo()));
                    } else if ("701002002".equals(dataExchangeProtocol)) { //16进制
                        parsingDetailInfo = HexStringUtil.encodeHex(Base64.decodeByte(terminalEvent.getDetailInfo()));
                    }
                } catch (Exception e) {
                    log.error("事件数据解密错误！");
                    throw new BaseException("事件数据解密错误！");
                }
            }
        }
        terminalEvent.setDetailInfo(parsingDetailInfo);

        // The numeric protocol ids are replaced on the event by the code of their characteristic
        // value, but only when that lookup found one.
        if (dataExchangeProtocolCharValue != null) {
            terminalEvent.setDataExchangeProtocol(dataExchangeProtocolCharValue.getCode());
        }
        if (physicalProtocolCharValue != null) {
            terminalEvent.setPhysicalProtocol(physicalProtocolCharValue.getCode());
        }
        // The IMEI serves as the serial number only when no serial number was given; an existing
        // serial number is never overwritten.
        if (terminalEvent.getTerminalSN() == null && terminalEvent.getImei() != null) {
            terminalEvent.setTerminalSN(terminalEvent.getImei());
        }

        //调用es接口
        Map<String, String> headerMap = new HashMap<String, String>(2);
        Map<String, String> data = new HashMap<String, String>(2);
        data.put("tableName", ES_TERMINAL_EVENT);
        data.put("type", "");
        data.put("methods", "SAVE");
        data.put("entity", JSONObject.toJSONString(terminalEvent));
        Charset encoding = Charset.forName("UTF-8");
        try {
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, encoding,headerMap);
            log.error("############################ resultStr====" + resultStr);
            // An empty reply, an unparsable null result or a non-"0" resultCode each raise
            // BaseException. The catch below rethrows it with code "10010" and the same message,
            // while other exception types pass through unchanged.
            if(StringUtils.isEmpty(resultStr)){
                throw new BaseException("10010", "服务异常");
            }
            JSONObject resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                throw new BaseException("10010", "服务异常");
            }
            String code = resultJson.getString("resultCode");
            if (!"0".equals(code)) {
                throw new BaseException("10010", "服务异常");
            }

        } catch (BaseException e) {
            throw new BaseException("10010", e.getMessage());
        }

        // The returned event is the same instance the caller passed in, now carrying its id,
        // names, protocol codes and decoded payload.
        return terminalEvent;
    }

    /**
     * Unlike saveTerminalEventES, this method adds no id, time or decoding, and it never throws
     * for a failed store: every failure is only logged.
     */
    @Override
    public void saveTerminalEventForES(TerminalEvent terminalEvent) {
        //调用es接口
        Map<String, String> headerMap = new HashMap<String, String>(2);
        Map<String, String> data = new HashMap<String, String>(2);
        data.put("tableName", ES_TERMINAL_EVENT);
        data.put("type", "");
        data.put("methods", "SAVE");
        data.put("entity", JSONObject.toJSONString(terminalEvent));
        Charset encoding = Charset.forName("UTF-8");
        try {
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, encoding,headerMap);
            log.error("############################ resultStr====" + resultStr);
            // An empty reply is logged, but execution still continues to the parse and null check
            // below.
            if(StringUtils.isEmpty(resultStr)){
                log.error("事件数据存入ES数据库失败!");
            }
            JSONObject resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                log.error("事件数据存入ES数据库失败!"+ JSONObject.toJSONString(terminalEvent));
                return;
            }
            String code = resultJson.getString("resultCode");
            if (!"0".equals(code)) {
                log.error("事件数据存入ES数据库失败"+ resultJson.getString("resultMsg"));
            }

        } catch (BaseException | JSONException e) {
            log.error("事件数据存入ES数据库失败"+ e.getMessage());
        }
    }

    /**
     * 查询资源事件
     */
    public JSONObject findTerminalEventES(Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, PageInfo pageInfo) {
        // The filter entity is created only when resourceId or eventSpecId is given. For example,
        // resourceId 5 with a null eventSpecId sends {"resourceId":5}, and with both null the
        // entity is sent as null.
        TerminalEvent terminalEvent = null;
        if (resourceId != null) {
            if (terminalEvent == null) {
                terminalEvent = new TerminalEvent();
            }
            terminalEvent.setResourceId(resourceId);
        }
        if (eventSpecId != null) {
            if (terminalEvent == null) {
                terminalEvent = new TerminalEvent();
            }
            terminalEvent.setEventSpecId(eventSpecId);
        }

        JSONObject resultJson = null;
        Map<String, String > headerMap = new HashMap<String, String>(2);
        Map<String, String> data = new HashMap<String, String>(2);
        data.put("tableName", ES_TERMINAL_EVENT);
        data.put("type", "");
        data.put("methods", "");
        data.put("entity", terminalEvent == null ? null : JSONObject.toJSONString(terminalEvent));
        // Times are sent as epoch milliseconds; a null bound is left out of the request.
        if (startTime != null) {
            data.put("startTime", startTime.getTime()+"");
        }
        if (endTime != null) {
            data.put("endTime", endTime.getTime()+"");
        }
        if (startTime != null || endTime != null) {
            data.put("timeFieldName", "eventTime");
        }
        // startNumber takes pageInfo's page number as it is, so pageInfo must not be null; no sort
        // order is requested here.
        data.put("startNumber", pageInfo.getPageNumber()+"");
        data.put("pageSize", pageInfo.getPageSize()+"");
        Charset encoding = Charset.forName("UTF-8");
        try {
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, encoding, headerMap);
            log.error("############################ resultStr====" + resultStr);
            if (StringUtils.isEmpty(resultStr)) {
                throw new BaseException("10010", "服务异常");
            }
            resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                throw new BaseException("10010", "服务异常");
            }
            String code = resultJson.getString("resultCode");
            if (!"0".equals(code)) {
                throw new BaseException("10010", "服务异常");
            }
            // On success the whole reply object is returned, and callers read hits from its
            // "result" entry.
            return resultJson;
        } catch (BaseException e) {
            throw new BaseException("10010", e.getMessage());
        }
    }

    /**
     * 将查询资源事件请求包装成entity
     */
    private TerminalEvent transformationParametersForTerminalEventDto(TerminalEventDto terminalEventDto) {
        //将查询的entity对象转换成TerminalEvent
        TerminalEvent terminalEvent = null;
        // The entity is built lazily, so a null DTO, or one with none of these fields set, yields
        // null, and callers then send no entity at all.
        if (terminalEventDto != null) {
            if (terminalEventDto.getTerminalEventId() != null) {
                if (terminalEvent == null) {
                    terminalEvent = new TerminalEvent();
                }
                terminalEvent.setTerminalEventId(terminalEventDto.getTerminalEventId());
            }
            if (terminalEventDto.getResourceId() != null) {
                if (terminalEvent == null) {
                    terminalEvent = new TerminalEvent();
                }
                terminalEvent.setResourceId(terminalEventDto.getResourceId());
            }
            if (terminalEventDto.getEventSpecId() != null) {
                if (terminalEvent == null) {
                    terminalEvent = new TerminalEvent();
                }
                terminalEvent.setEventSpecId(terminalEventDto.getEventSpecId());
            }
            if (terminalEventDto.getMessageTypeId() != null) {
                if (terminalEvent == null) {
                    terminalEvent = new TerminalEvent();
                }
                terminalEvent.setMessageTypeId(terminalEventDto.getMessageTypeId());
            }

            // A non-empty resourceIdInArr only forces an entity to exist, possibly with no fields
            // set. For example, a DTO holding just ids [1,2] yields an empty TerminalEvent, so
            // callers build a map and put the list under resourceId themselves.
            if (terminalEventDto.getResourceIdInArr() != null && terminalEventDto.getResourceIdInArr().size() != 0) {
                if (terminalEvent == null) {
                    terminalEvent = new TerminalEvent();
                }
            }

        }
        return terminalEvent;
    }

    /**
     * 查询资源事件
     */
    @Override
    public JSONObject findTerminalEventES(TerminalEventDto terminalEventDto, PageInfo pageInfo) {
        // terminalEventDto must be non-null, because its time fields are read below without a
        // check. terminalEvent can only be non-null when the DTO is, so the getter call inside the
        // next block is covered.
        TerminalEvent terminalEvent = transformationParametersForTerminalEventDto(terminalEventDto);
        Map<String, Object> terminalEventMap = null;
        if (terminalEvent != null) {
            terminalEventMap = CommonUtils.beanToMap(terminalEvent);
            if (terminalEventDto.getResourceIdInArr() != null && terminalEventDto.getResourceIdInArr().size() != 0) {
                // The id list replaces any single resourceId in the map, so the remote service
                // receives an array for that field.
                terminalEventMap.put("resourceId", terminalEventDto.getResourceIdInArr());
            }
        }
        JSONObject resultJson = null;
        Map<String, String > headerMap = new HashMap<String, String>(2);
        Map<String, String> data = new HashMap<String, String>(2);
        data.put("tableName", ES_TERMINAL_EVENT);
        data.put("type", "");
        data.put("methods", "");
        data.put("entity", terminalEventMap == null ? null : JSONObject.toJSONString(terminalEventMap));
        Timestamp ts = null;
        Timestamp te = null;
        // Each time string is converted by TimestampUtils and sent as epoch milliseconds.
        // timeFieldName is added only when at least one bound was set.
        if (!StringUtils.isEmpty(terminalEventDto.getStartTime())) {
            ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
            data.put("startTime", ts.getTime()+"");
        }
        if (!StringUtils.isEmpty(terminalEventDto.getEndTime())) {
            te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
            data.put("endTime", te.getTime()+"");
        }
        if (ts != null || te != null) {
            data.put("timeFieldName", "eventTime");
        }
        data.put("startNumber", pageInfo.getPageNumber()+"");
        data.put("pageSize", pageInfo.getPageSize()+"");

        // Results are ordered newest first by eventTime, which the export relies on for its row
        // order.
        data.put("sortFieldName", "eventTime");
        data.put("sortType", "desc");

        Charset encoding = Charset.forName("UTF-8");
        try {
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, encoding, headerMap);
            log.error("############################ resultStr====" + resultStr);
            if (StringUtils.isEmpty(resultStr)) {
                throw new BaseException("10010", "服务异常");
            }
            resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                throw new BaseException("10010", "服务异常");
            }
            String code = resultJson.getString("resultCode");
            if (!"0".equals(code)) {
                throw new BaseException("10010", "服务异常");
            }
        } catch (BaseException e) {
            throw new BaseException("10010", e.getMessage());
        }
        return resultJson;
    }

    /**
     * 查询资源事件
     */
    @Override
    public JSONObject findTerminalEventESDetail(TerminalEventDto terminalEventDto) {
        // Builds the same filter as the paged query but sends no time range, paging start or sort,
        // and caps the reply at one hit.
        TerminalEvent terminalEvent = transformationParametersForTerminalEventDto(terminalEventDto);
        Map<String, Object> terminalEventMap = null;
        if (terminalEvent != null) {
            terminalEventMap = CommonUtils.beanToMap(terminalEvent);
            if (terminalEventDto.getResourceIdInArr() != null && terminalEventDto.getResourceIdInArr().size() != 0) {
                terminalEventMap.put("resourceId", terminalEventDto.getResourceIdInArr());
            }
        }
        JSONObject resultJson = null;
        Map<String, String > headerMap = new HashMap<String, String>(2);
        Map<String, String> data = new HashMap<String, String>(2);
        data.put("tableName", ES_TERMINAL_EVENT);
        data.put("type", "");
        data.put("methods", "");
        data.put("entity", terminalEventMap == null ? null : JSONObject.toJSONString(terminalEventMap));

        // Only pageSize is set, so the remote service's own default start and order decide which
        // single record comes back.
        data.put("pageSize", "1");

        Charset encoding = Charset.forName("UTF-8");
        try {
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, encoding, headerMap);
            log.error("############################ resultStr====" + resultStr);
            if (StringUtils.isEmpty(resultStr)) {
                throw new BaseException("10010", "服务异常");
            }
            resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                throw new BaseException("10010", "服务异常");
            }
            String code = resultJson.getString("resultCode");
            if (!"0".equals(code)) {
                throw new BaseException("10010", "服务异常");
            }
        } catch (BaseException e) {
            throw new BaseException("10010", e.getMessage());
        }
        return resultJson;
    }

    @Override
    public JSONArray findTerminalEventESInResourceIdsLastData(TerminalEventDto terminalEventDto) {
        TerminalEvent terminalEvent = transformationParametersForTerminalEventDto(terminalEventDto);
        // terminalEventDto must be non-null, since its id list is read before any check.
        List resourceIdInArr = terminalEventDto.getResourceIdInArr();
        JSONArray returnJsonArr = new JSONArray();
        Map<String, Object> terminalEventMap = null;
        // When the DTO sets no filter field and no ids, terminalEvent is null and an empty array
        // is returned without any request.
        if (terminalEvent != null) {
            terminalEventMap = CommonUtils.beanToMap(terminalEvent);
            JSONObject resultJson = null;
            Map<String, String > headerMap = new HashMap<String, String>(2);
            // terminalEventMap and data are reused across loop passes. Each pass overwrites
            // resourceId, so every request filters on exactly one id while the other keys keep the
            // same values.
            Map<String, String> data = new HashMap<String, String>(2);
            if (resourceIdInArr != null) {
                // One request is made per resource id, in list order, each asking for the single
                // newest event. For example, ids [7,9] make two posts and add at most one row each
                // to the array. A null or empty list returns an empty array.
                for(int i = 0; i< resourceIdInArr.size(); i++) {
                    terminalEventMap.put("resourceId", resourceIdInArr.get(i));
            if (terminalEventDto.getMessageTypeId() != null) {
                terminalEventMap.put("messageTypeId", terminalEventDto.getMessageTypeId());
            }
            if (!StringUtils.isEmpty(terminalEventDto.getMessageTopic())) {
                terminalEventMap.put("messageTopic", terminalEventDto.getMessageTopic());
            }
            data.put("tableName", ES_TERMINAL_EVENT);
            data.put("type", "");
            data.put("methods", "");
            data.put("entity", terminalEventMap == null ? null : JSONObject.toJSONString(terminalEventMap));
            Timestamp ts = null;
            Timestamp te = null;
            if (!StringUtils.isEmpty(terminalEventDto.getStartTime())) {
                ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
                data.put("startTime", ts.getTime()+"");
            }
            if (!StringUtils.isEmpty(terminalEventDto.getEndTime())) {
                te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
                data.put("endTime", te.getTime()+"");
            }
            if (ts != null || te != null) {
                data.put("timeFieldName", "eventTime");
            }
            data.put("startNumber", "0");
            data.put("pageSize", "1");
            data.put("sortFieldName", "eventTime");
            data.put("sortType", "desc");
            Charset encoding = Charset.forName("UTF-8");
            try {
                String resultStr = HttpServiceUtil.sendPost(esManageService, data, encoding, headerMap);
                log.error("############################ resultStr====" + resultStr);
                if (StringUtils.isEmpty(resultStr)) {
                    throw new BaseException("10010", "服务异常");
                }
                resultJson = JSONObject.parseObject(resultStr);
                // Rows are added before resultCode is checked, so a reply that has rows but a
                // non-"0" code still contributes them before the exception is logged.
                if (resultJson != null && resultJson.get("result") != null) {
                    returnJsonArr.addAll(JSONArray.parseArray(resultJson.getString("result")));
                }
                // A null reply gives a null code, which fails the check and is handled by the
                // catch like any other failure.
                String code = resultJson == null ? null : resultJson.getString("resultCode");
                if (!"0".equals(code)) {
                    throw new BaseException("10010", "服务异常");
                }
            } catch (BaseException e) {
                // A BaseException, a failed answer among them, is logged and swallowed; the caller
                // gets whatever was collected, possibly an empty array.
                log.error("查询ES数据异常");
            }
                }
            }
        }
        return returnJsonArr;
    }
}
