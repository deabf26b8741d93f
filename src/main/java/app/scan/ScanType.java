/*
 * Lists the operations a scan can apply; each display label is shown by toString and built into
 * ScanConfig's series key.
 */
package app.scan;

/**
 * The main operation that a scan can perform
 */
public enum ScanType
{
    NONE           ( "None"           ),
    MOVING_AVERAGE ( "Moving average" ),
    MOVING_SUM     ( "Moving sum"     ),
    CUSUM          ( "CuSum"          ),
    TEMPORAl_SCAN  ( "Temporal scan"  );

    public String label;

    ScanType(String label)
    {
        this.label = label;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
