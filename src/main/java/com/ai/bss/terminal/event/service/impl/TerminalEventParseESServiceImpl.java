/*
 * Reads and writes parsed terminal event data points through a remote storage-management HTTP
 * service whose URL comes from es.manage.service. Each public method builds a form map naming the
 * es_terminal_event_data_parse table, posts it as UTF-8 with empty headers, and checks resultCode
 * in the JSON reply, where only "0" counts as success. The query methods first turn the DTO into a
 * TerminalDataPoint and then into a map, and put a list of resource ids under resourceId when one
 * is given. Saving only logs failures, the page and detail queries throw BaseException with code
 * 10010, and the latest-data query logs failures per resource id and keeps going.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.HttpServiceUtil;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.event.dto.TerminalDataPointDto;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.ai.bss.terminal.event.service.TerminalEventParseESService;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.sql.Timestamp;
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
public class TerminalEventParseESServiceImpl implements TerminalEventParseESService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventParseESServiceImpl.class);

    /**
     * Sent as tableName in every request, so the save and all three queries address the same
     * stored data.
     */
    String ES_TERMINAL_EVENT_DATA_PARSE = "es_terminal_event_data_parse";

    /**
     * Target URL for every POST; when the property is unset, Spring injects the literal text after
     * the colon instead.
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
     * Stores one data point by sending methods=SAVE with the whole object serialized as JSON in
     * entity. Nothing reaches the caller: an empty reply, an unparsable reply and a non-"0"
     * resultCode are each only logged, and a BaseException from the post is caught and logged too.
     */
    @Override
    public void saveTerminalEventDataParseForES(TerminalDataPoint terminalDataPoint) {
        // 进行http请求组装
        Map<String, String> headerMap = new HashMap<>(2);
        Map<String, String> data = new HashMap<>(2);
        data.put("tableName", ES_TERMINAL_EVENT_DATA_PARSE);
        data.put("type", "");
        data.put("methods", "SAVE");
        data.put("entity", JSONObject.toJSONString(terminalDataPoint));
        String resultStr = null;
        JSONObject resultJson = null;
        try {
            resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"), headerMap);
            log.debug("############################ resultStr====" + resultStr);
            // An empty reply is logged but does not return here; the parse below decides whether
            // to stop.
            if (StringUtils.isEmpty(resultStr)) {
                log.error("解析后事件数据存入ES数据库失败!");
            }
            resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                log.error("解析后事件数据存入ES数据库失败!"+JSONObject.toJSONString(terminalDataPoint));
                return;
            }
            // 判断结果
            String code = resultJson.getString("resultCode");
            // A missing resultCode yields null, which also fails this test, so the reply's
            // resultMsg is logged.
            if (!"0".equals(code)) {
                log.error("解析后事件数据存入ES数据库失败"+resultJson.getString("resultMsg"));
            }
        } catch (BaseException e) {
            log.error("解析后事件数据存入ES数据库失败"+e.getMessage());
        }
    }

    /**
     * 请求参数转换（Dto转Model）
     * 注：：：resourceIdInArr 字段另外写程序实现。
     * @param terminalDataPointDto
     * @return
     */
    private TerminalDataPoint transformationParametersForTerminalDataPointDto(TerminalDataPointDto terminalDataPointDto){
        // Stays null until the first populated field is found, so a DTO with no criteria returns
        // null and callers then send a null entity; e.g. a DTO carrying only dataPointId and
        // messageTopic yields a model with just those two set.
        TerminalDataPoint terminalDataPoint = null;
        if (terminalDataPointDto != null) {
            if (terminalDataPointDto.getDataPointId() != null) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
                terminalDataPoint.setDataPointId(terminalDataPointDto.getDataPointId());
            }

            if (terminalDataPointDto.getTerminalEventId() != null) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
                terminalDataPoint.setTerminalEventId(terminalDataPointDto.getTerminalEventId());
            }

            if (terminalDataPointDto.getResourceId() != null) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
                terminalDataPoint.setResourceId(terminalDataPointDto.getResourceId());
            }

            if (terminalDataPointDto.getEventSpecId() != null) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
                terminalDataPoint.setEventSpecId(terminalDataPointDto.getEventSpecId());
            }

            if (terminalDataPointDto.getMessageTypeId() != null) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
                terminalDataPoint.setMessageTypeId(terminalDataPointDto.getMessageTypeId());
            }

            if (terminalDataPointDto.getMessageTopic() != null) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
                terminalDataPoint.setMessageTopic(terminalDataPointDto.getMessageTopic());
            }

            // A non-empty id list only forces creation of an empty model and does not copy the
            // ids, which keeps the result non-null so callers can still build a map and attach the
            // list; e.g. a DTO with only resourceIdInArr [r1, r2] gives an empty model instead of
            // null.
            if (terminalDataPointDto.getResourceIdInArr()!=null && terminalDataPointDto.getResourceIdInArr().size()!=0) {
                if (terminalDataPoint == null) {
                    terminalDataPoint = new TerminalDataPoint();
                }
            }
        }
        return terminalDataPoint;
    }


    /**
     * Runs a paged, optionally time-bounded query and returns the whole parsed reply.
     * terminalDataPointDto and pageInfo are read without null checks, so both must be present. A
     * failed call surfaces as BaseException code 10010, while exceptions of other types from the
     * post pass through unchanged.
     */
    @Override
    public JSONObject findTerminalEventDataParseES(TerminalDataPointDto terminalDataPointDto, PageInfo pageInfo) {

        TerminalDataPoint terminalDataPoint = transformationParametersForTerminalDataPointDto(terminalDataPointDto);

        Map<String, Object> terminalDataPointMap=null;
        if (terminalDataPoint != null) {
            terminalDataPointMap = CommonUtils.beanToMap(terminalDataPoint);
            // The id list replaces any single resourceId copied from the model, so a multi-id
            // filter takes precedence.
            if (terminalDataPointDto.getResourceIdInArr()!=null && terminalDataPointDto.getResourceIdInArr().size()!=0) {

                terminalDataPointMap.put("resourceId",terminalDataPointDto.getResourceIdInArr());
            } 
        }

        // 进行http请求组装
        String resultStr = null;
        JSONObject resultJson = null;
        Map<String, String> headerMap = new HashMap<>(2);
        Map<String, String> data = new HashMap<>(2);
        data.put("tableName", ES_TERMINAL_EVENT_DATA_PARSE);
        data.put("type", "");
        data.put("methods", "");
        // With no criteria at all the entity entry is null rather than an empty JSON object.
        data.put("entity", terminalDataPointMap==null?null:JSONObject.toJSONString(terminalDataPointMap));

        Timestamp ts = null;
        Timestamp te = null;
        // Bounds are sent as epoch milliseconds in text form; e.g. a start time whose Timestamp
        // getTime() is 1000 is sent as "1000".
        if (!StringUtils.isEmpty(terminalDataPointDto.getStartTime())) {
            ts = TimestampUtils.dateTimeStringToTimestamp(terminalDataPointDto.getStartTime());
            data.put("startTime", ts.getTime() + "");
        }
        if (!StringUtils.isEmpty(terminalDataPointDto.getEndTime())) {
            te = TimestampUtils.dateTimeStringToTimestamp(terminalDataPointDto.getEndTime());
            data.put("endTime", te.getTime() + "");
        }

        // The time field is named only when at least one bound exists, so an unbounded query
        // carries no timeFieldName.
        if (ts != null || te != null) {
            data.put("timeFieldName", "eventTime");
        }
        // The page number is passed through unchanged as startNumber, with no conversion to a
        // record offset.
        data.put("startNumber",pageInfo.getPageNumber()+"");
        data.put("pageSize",pageInfo.getPageSize()+"");

        try {
            resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"), headerMap);
            log.error("############################ resultStr====" + resultStr);
            if (StringUtils.isEmpty(resultStr)) {
                throw new BaseException("10010", "服务异常");
            }
            resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                throw new BaseException("10010", "服务异常");
            }
            // 判断结果
            String code = resultJson.getString("resultCode");
            // Every failure branch uses the same code and message, so the caller cannot tell an
            // empty reply from a rejected one.
            if (!"0".equals(code)) {
                throw new BaseException("10010", "服务异常");
            }
        } catch (BaseException e) {
            // Rethrown with code 10010 but keeping the caught message, so a BaseException raised
            // by the post itself keeps its own text.
            throw new BaseException("10010", e.getMessage());
        }
        return resultJson;
    }


    /**
     * Fetches one matching record using the same filters as the paged query, but with no time
     * range and no startNumber, asking for pageSize 1. The full reply is returned, and failures
     * throw BaseException code 10010 as in the paged query.
     */
    @Override
    public JSONObject findTerminalDataPointESDetail(TerminalDataPointDto terminalDataPointDto) {
        TerminalDataPoint terminalDataPoint = transformationParametersForTerminalDataPointDto(terminalDataPointDto);

        Map<String, Object> terminalDataPointMap=null;
        if (terminalDataPoint != null) {
            terminalDataPointMap = CommonUtils.beanToMap(terminalDataPoint);
            if (terminalDataPointDto.getResourceIdInArr()!=null && terminalDataPointDto.getResourceIdInArr().size()!=0) {

                terminalDataPointMap.put("resourceId",terminalDataPointDto.getResourceIdInArr());
            } 
        }

        // 进行http请求组装
        String resultStr = null;
        JSONObject resultJson = null;
        Map<String, String> headerMap = new HashMap<>(2);
        Map<String, String> data = new HashMap<>(2);
        data.put("tableName", ES_TERMINAL_EVENT_DATA_PARSE);
        data.put("type", "");
        data.put("methods", "");
        data.put("entity", terminalDataPointMap==null?null:JSONObject.toJSONString(terminalDataPointMap));
        // Only the page size is fixed, so which record comes back when several match is left to
        // the remote service's default order.
        data.put("pageSize","1");

        try {
            resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"), headerMap);
            log.error("############################ resultStr====" + resultStr);
            if (StringUtils.isEmpty(resultStr)) {
                throw new BaseException("10010", "服务异常");
            }
            resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                throw new BaseException("10010", "服务异常");
            }
            // 判断结果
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
     * Collects the newest record for each listed resource id, one request per id, into a single
     * array in id order. For ids [r1, r2] it sends two queries and returns up to two records. A
     * null or empty id list returns an empty array without sending any request.
     */
    @Override
    public JSONArray findTerminalEventDataParseInResourceIdsLastData(TerminalDataPointDto terminalDataPointDto) {
        TerminalDataPoint terminalDataPoint = transformationParametersForTerminalDataPointDto(terminalDataPointDto);

        List resourceIdInArr = terminalDataPointDto.getResourceIdInArr();
        JSONArray returnJsonArr = new JSONArray();
        Map<String, Object> terminalDataPointMap=null;
        if (terminalDataPoint != null) {
            terminalDataPointMap = CommonUtils.beanToMap(terminalDataPoint);
            if (resourceIdInArr!=null ) {
                for (int i = 0; i < resourceIdInArr.size(); i++) {
                    // The same map is reused across iterations, and overwriting resourceId each
                    // time means each request filters by exactly one id.
                    terminalDataPointMap.put("resourceId",resourceIdInArr.get(i));

                    // 进行http请求组装
                    String resultStr = null;
                    JSONObject resultJson = null;
                    Map<String, String> headerMap = new HashMap<>(2);
                    Map<String, String> data = new HashMap<>(2);
                    data.put("tableName", ES_TERMINAL_EVENT_DATA_PARSE);
                    data.put("type", "");
                    data.put("methods", "");
                    data.put("entity", terminalDataPointMap==null?null:JSONObject.toJSONString(terminalDataPointMap));
                    Timestamp ts = null;
                    Timestamp te = null;
                    if (!StringUtils.isEmpty(terminalDataPointDto.getStartTime())) {
                        ts = TimestampUtils.dateTimeStringToTimestamp(terminalDataPointDto.getStartTime());
                        data.put("startTime", ts.getTime() + "");
                    }
                    if (!StringUtils.isEmpty(terminalDataPointDto.getEndTime())) {
                        te = TimestampUtils.dateTimeStringToTimestamp(terminalDataPointDto.getEndTime());
                        data.put("endTime", te.getTime() + "");
                    }

                    if (ts != null || te != null) {
                        data.put("timeFieldName", "eventTime");
                    }

                    // Page size 1 sorted by eventTime descending selects the latest event within
                    // the optional time range.
                    data.put("startNumber","0");
                    data.put("pageSize","1");
                    data.put("sortFieldName","eventTime");
                    data.put("sortType","desc");

                    try {
                        resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"), headerMap);
                        log.error("############################ resultStr====" + resultStr);
                        if (StringUtils.isEmpty(resultStr)) {
                            throw new BaseException("10010", "服务异常");
                        }
                        resultJson = JSONObject.parseObject(resultStr);

                        // Only the elements of the result entry are kept; the rest of each reply,
                        // such as resultCode, is left out of the returned array.
                        if (resultJson != null && resultJson.get("result") != null) {
                            returnJsonArr.addAll(JSONArray.parseArray(resultJson.getString("result")));
                        }

                        // 判断结果
                        String code = resultJson == null ? null : resultJson.getString("resultCode");
                        // The code is checked after the results are appended; a non-"0" code is
                        // logged as a failure of this id, and neither removes them nor stops the loop.
                        if (!"0".equals(code)) {
                            throw new BaseException("10010", "服务异常");
                        }
                    } catch (BaseException e) {
                        // A failure for one id is logged without the id or the message, and the
                        // loop moves on, so that id simply contributes no record.
                        log.error("查询ES数据异常");
                    }
                }
            } 
        }

        return returnJsonArr;
    }

}
