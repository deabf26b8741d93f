/*
 * Holds an interval as start and end seconds since the epoch, given directly or parsed from
 * month/day/year strings taken as midnight GMT; a bad date throws ParseException.
 */
package app.scan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class DateRange {
  long startTime, endTime;

  DateRange(String startT, String endT) throws ParseException {
    final SimpleDateFormat sdf = new SimpleDateFormat("M/d/y");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    startTime = sdf.parse(startT).getTime() / 1000;
    endTime = sdf.parse(endT).getTime() / 1000;

  }

  DateRange(int start, int end) {
    startTime = start;
    endTime = end;
  }
}
