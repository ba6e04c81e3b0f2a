/*
 * Exports the terminal events matching a query as a CSV download. It fetches every match through
 * TerminalEventESService.findTerminalEventES as one large newest-first page, turns each event into
 * a comma-separated row, and hands the rows with a header line and a timestamped file name to
 * ExportCsvUtils, which writes them into the HTTP response.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.DateUtils;
import com.ai.bss.infrastructure.util.ExportCsvUtils;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.bss.terminal.event.service.TerminalEventExportService;
import com.ai.bss.terminal.event.service.TerminalEventService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventExportServiceImpl implements TerminalEventExportService{
    private static final Logger log = LoggerFactory.getLogger(TerminalEventExportServiceImpl.class);

    @Autowired
    TerminalEventService terminalEventService;

    @Autowired
    TerminalEventESService terminalEventESService;

    /**
     * pageNum minus one is sent as the start, so the query begins at 0. pageSize is the upper
     * bound on the number of rows fetched for one export.
     */
    private int pageNum = 1;
    private int pageSize = 999999;

    @Override
    public void downloadTerminalEventInfo(TerminalEventDto terminalEventDto, HttpServletResponse response)  {
        // Every matching event, newest first, as one page of pageSize rows; an empty or missing
        // time string leaves that bound out.
        List<TerminalEvent> terminalEventList = terminalEventESService.findTerminalEventES(terminalEventDto,
                new PageInfo(pageNum - 1, pageSize)).getJSONArray("result").toJavaList(TerminalEvent.class);
        List<String> csvList = new ArrayList<String>();
        // When the "result" array converts to null, no file is written and the response gets no
        // body from this method.
        if (null != terminalEventList) {
            for (TerminalEvent terminalEvent : terminalEventList) {
                // One row per event, in the same column order as sTitle. Null text fields become
                // empty cells, text with a comma, quote or line break is quoted, and each row ends
                // with a trailing comma.
                StringBuffer lineData = new StringBuffer()
                        .append(terminalEvent.getEventTimeStr() == null ? "" : terminalEvent.getEventTimeStr()).append(",")
                        .append(terminalEvent.getEventTypeName() == null ? "" : StringEscapeUtils.escapeCsv(terminalEvent.getEventTypeName())).append(",")
                        .append(terminalEvent.getEventSpecName() == null ? "" : StringEscapeUtils.escapeCsv(terminalEvent.getEventSpecName())).append(",")
                        .append(terminalEvent.getTerminalEventId()).append(",")
                        .append(terminalEvent.getDetailInfo() == null ? "" : StringEscapeUtils.escapeCsv(terminalEvent.getDetailInfo())).append(",");
                csvList.add(lineData.toString());
            }
            String sTitle = "消息时间,消息类型,事件,消息ID,消息内容";
            // The file name ends with the current date string from DateUtils, so each export gets
            // a distinct name.
            String fileName = "设备事件跟踪导出结果_" + DateUtils.getCurFullDateString() +  ".csv";
            // A failed export is only logged; no exception reaches the caller, and the response
            // holds whatever ExportCsvUtils has written to it.
            if (!ExportCsvUtils.exportFile(fileName, sTitle, csvList, 1000000, response)) {
                log.error("生成csv文件失败");
            }
        }
    }
}
