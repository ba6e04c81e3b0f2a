package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the platform's CSV export: writes the title line and at most maxRows rows to the
 * response as a UTF-8 CSV download under the given file name, then closes the response body.
 */
public class ExportCsvUtils {

	public static boolean exportFile(String fileName, String title, List<String> rows, int maxRows,
			HttpServletResponse response) {
		try {
			response.setContentType("text/csv;charset=UTF-8");
			response.setHeader("Content-Disposition",
					"attachment; filename*=UTF-8''" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
			PrintWriter writer = response.getWriter();
			writer.print(title + "\r\n");
			for (int i = 0; i < rows.size() && i < maxRows; i++) {
				writer.print(rows.get(i) + "\r\n");
			}
			writer.close();
			return !writer.checkError();
		} catch (IOException e) {
			return false;
		}
	}
}
