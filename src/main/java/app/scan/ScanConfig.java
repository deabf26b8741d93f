/*
 * Describes one scan of a table: which query to run, an optional operation from ScanType with its
 * window settings, and a display label. plotSeries asks the TCubeNode for the table's start and
 * end (as dates or as periods), fetches the series that fits the operation, and feeds each value
 * to the DatasetLoader at a timestamp spread evenly across that range. buildKey turns the settings
 * into a text key, which toString shows and plotSeries uses as the series name when no label is
 * set.
 */
package app.scan;

import config.DatasetLoader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration for an analysis "scan"
 */
public final class ScanConfig
{
    public boolean   enabled     = false;
    public String    table       = "table";
    public String    query       = "query";
    public String    label       = "";
    public ScanType  type        = ScanType.NONE;
    public int       movingWindow = 10;
    public int       cusumWindow  = 10;
    public int       cusumDrift   = 7;
    public int       cusumTrend   = 3;

    /**
     * Builds "table:query" (or "table:all" when the query is empty), then adds the operation label
     * and its parameters; for example table "t", query "q", CUSUM with defaults gives
     * "t:q_op:CuSum[w:10,t:3,k:7]".
     */
    private String buildKey()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(table);
        sb.append(":");
        sb.append(query);
        if (query.isEmpty()) sb.append("all");

        if (this.type != ScanType.NONE)
        {
            sb.append("_op:");
            sb.append(this.type.label);

            // TEMPORAl_SCAN and NONE add no bracketed parameters.
            switch (this.type)
            {
                case MOVING_AVERAGE:
                case MOVING_SUM:
                    sb.append("[w:");
                    sb.append(movingWindow);
                    sb.append("]");
                    break;

                case CUSUM:
                    sb.append("[w:");
                    sb.append(cusumWindow);
                    sb.append(",t:");
                    sb.append(cusumTrend);
                    sb.append(",k:");
                    sb.append(cusumDrift);
                    sb.append("]");
                    break;

                default:
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Delegates to copy rather than super.clone, so the class needs no Cloneable.
     */
    @Override
    public final Object clone()
    {
        return copy();
    }

    /**
     * Field-by-field copy; the strings and the enum are immutable, so the copy can be edited
     * without affecting the source.
     */
    public final ScanConfig copy()
    {
        ScanConfig copy = new ScanConfig();

        copy.enabled      = enabled;
        copy.table        = table;
        copy.query        = query;
        copy.label        = label;
        copy.type         = type;
        copy.movingWindow = movingWindow;
        copy.cusumWindow  = cusumWindow;
        copy.cusumDrift   = cusumDrift;
        copy.cusumTrend   = cusumTrend;

        return copy;
    }

    /**
     * For example, a disabled scan labelled "Peak" gives "[Disable] t:q -> Peak".
     */
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();

        if (!enabled)
            sb.append("[Disable] ");

        sb.append(buildKey());

        if (!label.isEmpty())
        {
            sb.append(" -> ");
            sb.append(label);
        }

        return sb.toString();
    }

    /**
     * Does nothing for a disabled scan; any failure during the request, parsing or fetching is
     * reported through pl and printed instead of thrown, and points already added stay in dl.
     */
    public final void plotSeries(DatasetLoader dl, Interface.ProgressLogger pl, TCubeNode db)
    {
        if (!this.enabled)
            return;

        try
        {
            String key;
            int startPeriod=0, endPeriod=0;        //Start and end of query period
            String startDate="", endDate="";            //Start and end of query date
            DateRange range = null;
            boolean usesDates = false;
            double[] plottedData;                       //Data for line plot

            String responseJSON = db.request( "get_start_end_info", "{ \"tcube_file_name\" : { \"string\" : \"" + table + "\" } }");
            //Parse the response
            JSONObject alStartEndPeriods = new JSONObject(responseJSON);

            //Set whether query is by date or period
            Object usesDatesValue = alStartEndPeriods.getJSONObject("al_JSON_data").getJSONObject("tcube_uses_dates").get("bool");
            // The flag may come back as a JSON boolean or as the text "true"/"false" in any case;
            // anything else throws with the same message wording the JSON library uses.
            if (usesDatesValue.equals(Boolean.FALSE)
                    || (usesDatesValue instanceof String && ((String) usesDatesValue).equalsIgnoreCase("false")))
            {
                usesDates = false;
            }
            else if (usesDatesValue.equals(Boolean.TRUE)
                    || (usesDatesValue instanceof String && ((String) usesDatesValue).equalsIgnoreCase("true")))
            {
                usesDates = true;
            }
            else
            {
                throw new JSONException("JSONObject[" + JSONObject.quote("bool") + "] is not a Boolean.");
            }

            if( usesDates )
            {
                startDate = alStartEndPeriods.getJSONObject("al_JSON_data").getJSONObject("start_date").getString("string");
                endDate   = alStartEndPeriods.getJSONObject("al_JSON_data").getJSONObject("end_date"  ).getString("string");
                range = new DateRange( startDate, endDate );
            }
            else
            {
                startPeriod = alStartEndPeriods.getJSONObject("al_JSON_data").getJSONObject("start_period").getInt("int");
                endPeriod   = alStartEndPeriods.getJSONObject("al_JSON_data").getJSONObject("end_period"  ).getInt("int");
                range = new DateRange( startPeriod, endPeriod );
            }

            switch (this.type)
            {
                case MOVING_AVERAGE:
                    plottedData = db.fetchOffsetSeries(table, this.query, "moving_average", this.movingWindow);
                    break;
                case MOVING_SUM:
                    plottedData = db.fetchOffsetSeries(table, this.query, "moving_sum", this.movingWindow);
                    break;
                case CUSUM:
                    plottedData = db.fetchCusum(table, this.query, this.cusumWindow, this.cusumTrend, this.cusumDrift);
                    break;
                // NONE and TEMPORAl_SCAN both plot the raw query result.
                default:
                    plottedData = db.submitQuery(this.table, this.query);
            }

            // The label, when set, replaces the generated key as the series name.
            if (this.label.isEmpty())
                key = buildKey();
            else
                key = this.label;

            for(int i=0; i < plottedData.length; i++)
            {
                // Spreads the points evenly over the range, multiplying before dividing to keep
                // long precision; for start 0, end 100 and five points, i = 2 gives 0 + 100 * 2 /
                // 4 = 50.
                long lt = range.startTime + (range.endTime - range.startTime) * i / (plottedData.length - 1);
                dl.addRawPoint(lt, key, (float)plottedData[i], -1);
            }
        }

        catch (Exception ex)
        {
            pl.showError(ex);
            ex.printStackTrace();
        }
    }

}
