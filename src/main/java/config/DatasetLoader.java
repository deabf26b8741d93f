/*
 * Reads time series from delimited text including LabVIEW exports, a little-endian binary format,
 * whitespace event files, index files and directories into a name-ordered map of Blocks, and
 * writes chosen series back in the binary format. load picks a reader by extension; index and
 * directory readers call load per entry with complete false, so only the outer call runs
 * subsample. The file readers filter points by the LoadSpec options, add them to their series and
 * call finish on all series. subsample sorts each series, recomputes the global time bounds and
 * rebuilds each series' levels of bucket averages, into which addPoint also inserts later points.
 */
package config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

import data.SamplingSettings;

public final class DatasetLoader {
	/**
	 * Series by name; the TreeMap keeps them sorted by name.
	 */
	public TreeMap<String, Block>	series;
	/**
	 * Bounds over all series: the constructor and subsample on an empty map set them to 0 and 10,
	 * addPoint and addRawPoint widen them, and subsample recomputes them from the series.
	 */
	private double	minTime;
	private double	maxTime;

	public DatasetLoader() {
		super();
		this.series = new TreeMap<String, Block>();
		this.minTime = 0;
		this.maxTime = 10;
	}

	/**
	 * Returns the text after the last dot, or an empty string when there is no dot or the only dot
	 * is first, e.g. "a.b.csv" gives "csv" and ".cfg" gives an empty string.
	 */
	public static String getExtension(String filename) {
		String ext = "";
		int i = filename.lastIndexOf('.');
		if (0 < i) {
			ext = filename.substring(i + 1);
		}
		return ext;
	}

	/**
	 * Adds a point to a series, creating it when absent, and inserts it into each of the series'
	 * levels too, so levels built by subsample take the point without rebuilding. Returns true
	 * only when the series was created.
	 */
	public final boolean addPoint(double x, String seriesId, float y, int line) {
		boolean createdSerie = false;
		// Taken before the series is created: when the map was empty, this first point resets both
		// bounds to x instead of widening the defaults 0 and 10.
		boolean firstPoint = series.isEmpty();
		Block serie = series.get(seriesId);
		// Serie creation if doesn't exists
		if (serie == null) {
			serie = new Block();
			series.put(seriesId, serie);
			createdSerie = true;
		}
		// Add the point
		serie.insert(x, y, line, 1);
		Iterator it = serie.levels.iterator();
		while (it.hasNext()) {
			Block bs = (Block) it.next();
			bs.insert(x, y, line, 1);
		}

		if (firstPoint) {
			maxTime = x;
			minTime = x;
		} else {
			if (x < minTime) {
				minTime = x;
			} else if (x > maxTime) {
				maxTime = x;
			}
		}
		return createdSerie;
	}

	/**
	 * Adds a point to the series itself only, with line -1, leaving its levels as they are. There
	 * is no first-point reset: bounds only widen from their current values, e.g. the defaults 0
	 * and 10 widened by x = 15 become 0 and 15.
	 */
	public final boolean addRawPoint(double x, String seriesId, float y, int line) {
		boolean createdSerie = false;
		Block serie = series.get(seriesId);
		// Serie creation if doesn't exists
		if (serie == null) {
			serie = new Block();
			series.put(seriesId, serie);
			createdSerie = true;
		}
		// Add the point
		serie.insert(x, y, -1, 1);

		if (x < minTime) {
			minTime = x;
		} else if (x > maxTime) {
			maxTime = x;
		}
		return createdSerie;
	}

	/**
	 * Works in two passes: first it sorts every non-empty series and takes the global bounds from
	 * each series' own minTime and maxTime, skipping empty series; then it rebuilds every series'
	 * levels, up to SamplingSettings.samplingLevel of them.
	 */
	public final void subsample(Interface.ProgressLogger logger) {

		int count = 0;
		Iterator it;
		// retreive the min & max from original data
		if (series.isEmpty() == true) {
			// With no series the bounds go back to the constructor defaults.
			minTime = 0;
			maxTime = 10;
		} else {

			count = 0;
			it = series.values().iterator();
			while (it.hasNext()) {
				Block serie = (Block) it.next();
				if (serie.points.size() > 0) {
					// The bucketing below walks points in list order, so they must first be
					// ascending by time.
					Collections.sort(serie.points);
					if (count == 0) {
						minTime = serie.minTime;
						maxTime = serie.maxTime;
					} else {
						if (serie.minTime < minTime) {
							minTime = serie.minTime;
						}
						if (serie.maxTime > maxTime) {
							maxTime = serie.maxTime;
						}
					}
					count++;
				}
			}
		}

		if (logger != null) {
			logger.showWarningMessage("Subsampling dataset..."); //$NON-NLS-1$
		}
		System.out.print("Subsampling dataset..."); //$NON-NLS-1$

		// for each series
		it = series.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			Block serie = (Block) me.getValue();
			// interval starts at the series span divided by INITIAL_DIVISOR and is multiplied by
			// GROWTH_FACTOR per level. density is the mean spacing of the raw points, e.g. a span
			// of 100 with 1000 points gives 0.1. A series whose first interval is already finer
			// than that gets no levels.
			double interval = (serie.maxTime - serie.minTime) / Block.INITIAL_DIVISOR;
			double density = (serie.maxTime - serie.minTime) / serie.points.size();
			// Cleared so a second call replaces earlier levels instead of appending to them.
			serie.levels.clear();
			// Do as much subsampling as needed...
			for (int n = 0; n < SamplingSettings.samplingLevel; n++) {
				// verification des criteres d'arrêt
				if (interval < density) {
					break;
				}
				// Every level is built from the raw points, not from the previous level, each with
				// its own interval.
				Block nserie = new Block();
				double sumTime = 0;
				double sumValue = 0;
				int sline = -1;
				int nbSum = 0;
				double base = serie.minTime;
				Iterator pit = serie.points.iterator();
				while (pit.hasNext()) {
					DataPoint p = (DataPoint) pit.next();

					// A point past base + interval closes the bucket into one point holding mean
					// time, mean value, the last point's line and the count, and opens a new
					// bucket based at its own time. E.g. interval 1, base 0 and times 0, 0.5, 1.2,
					// 1.3, 2.5: 1.2 closes {0, 0.5} as time 0.25 count 2 and base becomes 1.2,
					// then 2.5 closes {1.2, 1.3} as time 1.25 count 2, and {2.5} is added after
					// the loop.
					if (p.time > (base + interval)) {
						nserie.add(sumTime / nbSum, (float) (sumValue / nbSum),
								sline, nbSum);
						sumTime = 0;
						sumValue = 0;
						nbSum = 0;
						base = p.time;
					}
					sumTime += p.time;
					sumValue += p.value;
					sline = p.line;
					nbSum++;
				}
				// The last bucket has no point beyond it to close it.
				if (nbSum > 0) {
					nserie.add(sumTime / nbSum, (float) (sumValue / nbSum), sline, nbSum);
				}
				nserie.finish();
				interval = interval * Block.GROWTH_FACTOR;
				// Inserting at index 0 leaves the finest level (smallest interval) first in the
				// list.
				serie.levels.add(0, nserie);
			}
		}
		System.out.println("done");
	}

	/**
	 * Calls finish on every series in the map, not only those the last file touched; the binary,
	 * CSV and event readers each call it after adding their points.
	 */
	private void finishSeries() {
		Iterator it = series.values().iterator();
		while (it.hasNext()) {
			Block serie = (Block) it.next();
			serie.finish();
		}
	}

	public final Block getSeries(String sname) {
		return series.get(sname);
	}

	/**
	 * Get or create serie
	 * 
	 * @param sname
	 *            the serie name
	 * @return the existing or created serie
	 */
	private Block getOrCreateSeries(String sname) {
		// A name already in the map, from another file or an earlier load, gets more points
		// appended to the same series instead of a new one, e.g. two CSV files with a temp column
		// and the same prefix.
		Block serie = series.get(sname);
		if (serie == null) {
			serie = new Block();
			series.put(sname, serie);
		}
		return serie;
	}

	public final double getMaxTime() {
		return maxTime;
	}

	public final double getMinTime() {
		return minTime;
	}

	/**
	 * Same as load with complete set to true, so the dataset is subsampled afterwards.
	 */
	public final void loadFile(final LoadSpec spec, Interface.ProgressLogger logger, final String basepath) {
		load(spec, logger, basepath, true);
	}
	
	/**
	 * Resolves a relative spec.path against basepath when basepath is non-empty, then dispatches
	 * on the extension of the absolute path. complete controls whether subsample runs afterwards;
	 * the directory and index readers pass false for each entry so subsampling happens once, after
	 * the whole set. Checked exceptions from the readers reach the caller unchanged through
	 * sneakyThrow.
	 */
	public final void load(final LoadSpec spec, Interface.ProgressLogger logger, final String basepath, final boolean complete) {
		try {
			String spath = spec.path;
			File file = new File(spath);
			if (file.isAbsolute() == false && basepath.isEmpty() == false) {
				file = new File(basepath + "/" + spath); //$NON-NLS-1$
			}
			spath = file.getAbsolutePath();
			if (logger != null) {
				// Size is shown in whole megabytes by integer division, e.g. 3,500,000 bytes shows
				// 3.
				logger.showMessage("Load " + spath.toString() + " [" //$NON-NLS-1$ //$NON-NLS-2$
						+ (new File(spath)).length() / 1024 / 1024 + " Mo]"); //$NON-NLS-1$
			}
			String extension = getExtension(spath);
			switch (extension) {
			case "csv": //$NON-NLS-1$
			case "lab": //$NON-NLS-1$
				loadCsv(spath, spec, logger);
				break;

			case "bin": //$NON-NLS-1$
				loadBin(spath, spec, logger);
				break;

			case "sevt": //$NON-NLS-1$
				loadIndex(spath, spec, logger);
				break;

			case "evt": //$NON-NLS-1$
				loadEvt(spath, spec, logger);
				break;

			// No extension means a directory; a path with another extension is still loaded as a
			// directory when it is one, e.g. a folder named run.v2, and otherwise an exception is
			// thrown.
			case "": //$NON-NLS-1$
				loadDirectory(spath, spec, logger);
				break;
				
			default:
				if (file.isDirectory()) {
					loadDirectory(spath, spec, logger);
				}
				else {
					throw new Exception("Unknow format : \""+extension+"\""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
			}
			if (complete) {
				subsample(logger);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Save the selected series into the specified file
	 * 
	 * @param ofile
	 *            the destination file
	 * @param sensorToSave
	 *            the names of the series to write
	 * @throws IOException
	 *             a io exception
	 */
	public final void save(File ofile, ArrayList sensorToSave) throws IOException {
		// Open the file
		DataOutputStream str = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(ofile)));
		// Write version
		str.writeInt(reverseInt(2));
		// Write series
		ByteArrayOutputStream baos = new ByteArrayOutputStream(4);
		// dos and dosl are scratch streams: DataOutputStream writes big-endian, so each value is
		// written there, copied out with toByteArray, reversed and then written, making every
		// number in the file little-endian like the reverseInt version and counts.
		DataOutputStream dos = new DataOutputStream(baos);
		ByteArrayOutputStream baosl = new ByteArrayOutputStream(8);
		DataOutputStream dosl = new DataOutputStream(baosl);
		// Per named series found in the map: its name as zero-terminated bytes, its point count,
		// then 12 bytes per point, an 8-byte time and a 4-byte value. Names missing from the map
		// are passed over without error.
		Iterator it = sensorToSave.iterator();
		while (it.hasNext()) {
			String sname = (String) it.next();
			Block serie = series.get(sname);
			if (serie == null) {
				continue;
			}
			writeString(str, sname);
			str.writeInt(reverseInt(serie.points.size())); // Number of
																// data
																// points
			Iterator itPts = serie.points.iterator();
			while (itPts.hasNext()) {
				DataPoint dp = (DataPoint) itPts.next();
				// Only time and value are stored; line and count are not, and loadBin reads points
				// back with line -1 and count 1.
				dosl.writeDouble(dp.time);
				dos.writeFloat(dp.value);
				str.write(reverseBytes8(baosl.toByteArray()));
				str.write(reverseBytes4(baos.toByteArray()));
				// Resetting after each point keeps the scratch buffers at exactly 4 and 8 bytes,
				// the sizes the reverse helpers swap.
				baos.reset();
				baosl.reset();
			}
		}
		// Finally we close the file
		str.close();
	}

	/**
	 * Load a binary file
	 * 
	 * @param path
	 *            the path of the file
	 */
	private void loadBin(String path, final LoadSpec spec, Interface.ProgressLogger logger) {
		Block serie = null;
		String sname;
		int version = -1;
		double time = -1;
		float value = -1;
		FileInputStream fstream;
		DataInputStream in;

		try {
			fstream = new FileInputStream(path);
			// Get the object of DataInputStream
			in = new DataInputStream(new BufferedInputStream(fstream));
			//
			Pattern pattern = null;
			if (spec.regex != null) {
				pattern =  Pattern.compile(spec.regex);
			}
			//
			long complet = (new File(path)).length(), current = 0;

			// Version
			version = reverseInt(in.readInt());
			// Versions 1 and 2 are read the same way; any other value closes the stream and fails
			// with the version in hex.
			if ((version == 1) || (version == 2)) {
				double ctime = -1;
				byte[] bytetime = new byte[8];
				byte[] bytevalue = new byte[4];
				// These streams read bytetime and bytevalue in place, so after each readFully the
				// arrays are reversed in place and the streams reset to offset 0 before readDouble
				// and readFloat, turning the file's little-endian bytes into Java's big-endian
				// reads.
				ByteArrayInputStream btimes = new ByteArrayInputStream(bytetime);
				ByteArrayInputStream bvalues = new ByteArrayInputStream(bytevalue);
				DataInputStream itimes = new DataInputStream(btimes);
				DataInputStream ivalues = new DataInputStream(bvalues);
				int datapoint = 0;
				// The loop has no normal exit: reading past the last series ends it with an
				// exception from readString, and the catch below then finishes all series and
				// closes the file; any other exception inside ends it the same way.
				try {
					for (;;) {
						sname = readString(in);
						datapoint = reverseInt(in.readInt());
						current += 4 + sname.length() + 1;// Size of the point
															// count + len of
															// sname + 1
															// terminating byte
						if ( (pattern != null) && (pattern.matcher(sname).matches() == false) ) {
							// The regex is matched against the stored name before the prefix is
							// added; a rejected series is skipped as 12 bytes per point.
							in.skipBytes(datapoint * 12);
						}
						else {
							// The prefix joins the name here, e.g. prefix b. and name temp give
							// series b.temp.
							serie = getOrCreateSeries(spec.prefix + sname);
							// we have to read all data even if we skip it
							ctime = -1;
							for (int nDatapoint = 0; nDatapoint < datapoint; nDatapoint++) {
								in.readFully(bytetime);
								in.readFully(bytevalue);
								current += 8 + 4;// Size of a double and a float
								bvalues.reset();
								btimes.reset();
								reverseBytes4(bytevalue);
								reverseBytes8(bytetime);
								time = itimes.readDouble();
								value = ivalues.readFloat();
								// The offset is applied before the time filters, so minTime and
								// maxTime are compared with shifted times.
								if (spec.timeOffset != null) {
									time += spec.timeOffset;
								}
								// maxRows is checked against the point's index within this series,
								// which starts at 0 for each series.
								if ( (spec.maxRows != null) && (nDatapoint > spec.maxRows) ) {
									continue;
								}
								if ( (spec.minTime != null) && (time < spec.minTime) ) {
									continue;
								}
								if ( (spec.maxTime != null) && (time > spec.maxTime) ) {
									continue;
								}
								// minDelta is measured from ctime, the last point added, which is
								// reset to -1 for each series; the point at index 0 is never
								// dropped by it.
								if ( (spec.minDelta != null) && (nDatapoint > 0) && (time - ctime < spec.minDelta) ) {
									continue;
								}
								if (logger != null) {
									// current counts bytes consumed so far, so progress is a
									// fraction of the file length.
									logger.reportProgress((float) (current) / (float) (complet));
								}
								serie.add(time, value, -1, 1);
								ctime = time;
							}
						}
					}
				} catch (Exception e) {
					// L'exception telle qu'un end of file pour sortir
					finishSeries();
					in.close();
				}
			} else {
				in.close();
				throw new Exception(
						"Bad version : " + Integer.toHexString(version)); //$NON-NLS-1$
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Load a simple text file. First row is serie names.
	 * 
	 * @param path
	 *            the path of the file
	 */
	private void loadCsv(String path, final LoadSpec spec, Interface.ProgressLogger logger) {
		// Column i of the file, for i from 1, maps to series[i - 1]; column 0 is always the time.
		Block series[] = null;
		//
		BufferedReader fstream;
		//
		String delimiter = "\t", line = null, cols[];
		// rowCount is 0 until the header is read, then 1 plus the number of rows kept; rows
		// dropped by the time or minDelta filters do not count.
		int rowCount = 0;
		boolean[] skipColumn = null;
		
		try {
			//
			Pattern pattern = null;
			if (spec.regex != null) {
				pattern =  Pattern.compile(spec.regex);
			}
			fstream = new BufferedReader(new FileReader(path));
			//
			long complet = (new File(path)).length(), current = 0;
			// Both fallback time formats are parsed in GMT and converted to seconds since the
			// epoch by integer division of milliseconds.
			SimpleDateFormat formatDatetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); //$NON-NLS-1$
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
			formatDatetime.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
			formatDate.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
			// deltaOffset collects the LabVIEW header start time in seconds.
			double deltaOffset = 0;
			boolean labview = false;
			double stime, lastTime = -1;
			// Read the file line by line
			while ((line = fstream.readLine()) != null) {
				if (line.isEmpty() == false) {
					// current counts characters and leaves out line ends, so the reported progress
					// only approximates the share of the file read.
					current += line.length();
					if (logger != null) {
						logger.reportProgress((float) (current) / (float) (complet));
					}
					if (rowCount == 0) {
						// skip the LabVIEW headers
						if (line.trim().equals("LabVIEW Measurement")) { //$NON-NLS-1$
							labview = true;
							while ((line != null) && (line.trim().equals("***End_of_Header***") == false)) { //$NON-NLS-1$
								line = fstream.readLine();
								current += line.length();
								String[] vals = line.split("\t"); //$NON-NLS-1$
								if (vals.length == 2) {
									if (vals[0].equals("Date")) { //$NON-NLS-1$
										SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd"); //$NON-NLS-1$
										df.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
										Date d = df.parse(vals[1]);
										deltaOffset += d.getTime() / 1000;
									} else if (vals[0].equals("Time")) { //$NON-NLS-1$
										SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss"); //$NON-NLS-1$
										df.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
										Date d = df.parse(vals[1]);
										deltaOffset += d.getTime() / 1000;
									}
								}
							}
							line = fstream.readLine();
							current += line.length();
							while ((line != null) && (line.trim().equals("***End_of_Header***") == false)) { //$NON-NLS-1$
								line = fstream.readLine();
								current += line.length();
							}
							line = fstream.readLine();
							current += line.length();
						}
						// First line columns names
						if (line.indexOf('\t') != -1) {
							delimiter = "\t"; //$NON-NLS-1$
						} else if (line.indexOf(';') != -1) {
							delimiter = ";"; //$NON-NLS-1$
						} else if (line.indexOf(',') != -1) {
							delimiter = ","; //$NON-NLS-1$
						} else if (line.indexOf(' ') != -1) {
							delimiter = " "; //$NON-NLS-1$
						}
						cols = line.split(delimiter);
						// A trailing Comment column in a LabVIEW header is left out of the series.
						if ( (labview) && (cols[cols.length - 1].equals("Comment")) ) { // a comment field on LabView after the datas
							String[] ncol = cols;
							cols = new String[ncol.length - 1];
							for (int i = 0; i < cols.length; i++) {
								cols[i] = ncol[i];
							}
						}
						// skipColumn[0] stays false and is never read; the regex is matched
						// against the bare column name, before the prefix.
						skipColumn = new boolean[cols.length];
						for (int i = 1; i < cols.length; i++) {
							if ((pattern == null) || (pattern.matcher(cols[i]).matches())) {
								skipColumn[i] = false;
							}
							else {
								skipColumn[i] = true;
							}
						}
						//
						series = new Block[cols.length - 1];
						for (int i = 1; i < cols.length; i++) {
							if (skipColumn[i] == false) {
								series[i - 1] = getOrCreateSeries(spec.prefix + cols[i]);
							}
						}
						rowCount++;
					} else {
						// Other lines data
						cols = line.split(delimiter);
						// Every data row must split into as many fields as the header;
						// String.split drops trailing empty strings, so a row ending in empty
						// fields has fewer and fails here.
						if (skipColumn.length != cols.length) {
							throw new Exception("Incorrect number of element on line " + rowCount + ". "
									+ cols.length + " element(s) found while expecting " + skipColumn.length);
						}
						//
						// get time
						// first try to decode the time in decimal format
						// then in time format dd/mm/yyyy hh:mm:ss
						// then in date iso format yyyy-mm-dd
						try {
							// Only this decimal form gets deltaOffset and spec.timeOffset added,
							// e.g. 10.5 with timeOffset 100 and no LabVIEW header gives 110.5; the
							// two date forms are used as parsed.
							stime = Double.parseDouble(cols[0]) + deltaOffset;
							if (spec.timeOffset != null) {
								stime += spec.timeOffset;
							}
						} catch (Exception e1) {
							try {
								Date d = formatDatetime.parse(cols[0]);
								stime = d.getTime() / 1000; // time in seconds
							} catch (Exception e2) {
								try {
									Date d = formatDate.parse(cols[0]);
									stime = d.getTime() / 1000;
								} catch (Exception e3) {
									throw new Exception("Cannot parse time");
								}
							}
						}
						// rowCount is 1 at the first data row, so maxRows 2 keeps two rows and
						// stops reading at the third row that gets this far.
						if ( (spec.maxRows != null) && (rowCount > spec.maxRows) ) {
							break;
						}
						if ( (spec.minTime != null) && (stime < spec.minTime) ) {
							continue;
						}
						if ( (spec.maxTime != null) && (stime > spec.maxTime) ) {
							continue;
						}
						// rowCount > 1 means a row has already been kept and lastTime holds its
						// time, so the first kept row is never dropped by minDelta.
						if ( (spec.minDelta != null) && (rowCount > 1) && (stime - lastTime < spec.minDelta) ) {
							continue;
						}
						for (int i = 1; i < cols.length; i++) {
							if (skipColumn[i] == false) {
								// A cell that is not a number is stored as -1 instead of failing
								// the row.
								float value = -1;
								try {
									value = Float.parseFloat(cols[i]);
								} catch (Exception e) {
								}
								series[i - 1].add(stime, value, -1, 1);
							}
						}
						lastTime = stime;
						// Next row
						rowCount++;
					}
				}
			}
			finishSeries();
			fstream.close();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Load series from files in the directory
	 * 
	 * @param path
	 *            the directory to load
	 */
	private void loadDirectory(final String path, final LoadSpec spec, Interface.ProgressLogger logger) {
		try {
			File dfile = new File(path);
			if (!dfile.isDirectory()) {
				throw new Exception("\"" + path + "\" is not a directory"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Only regular files are loaded, one level deep; subdirectories are passed over but
			// still counted in the file(s) found message.
			File fs[] = dfile.listFiles();
			if (logger != null) {
				logger.showMessage("[" + Integer.toString(fs.length) + " file(s) found]"); //$NON-NLS-1$//$NON-NLS-2$
			}
			int count = 0;
			for (File file : fs) {
				if (file.isFile()) {
					String fpath = file.getAbsolutePath();
					// The file name without its last extension goes before the spec's prefix, e.g.
					// run1.csv with prefix a_ gives prefix run1.a_, so a column temp becomes
					// series run1.a_temp.
					String fname = file.getName();
					int i = fname.lastIndexOf('.');
					if (i >= 0) {
						fname = fname.substring(0, i);
					}
					if (logger != null) {
						logger.showWarningMessage("[" + (count + 1) + "/" //$NON-NLS-1$ //$NON-NLS-2$
								+ (fs.length) + "] "); //$NON-NLS-1$
					}
					LoadSpec lspec = new LoadSpec();
					lspec.copyFrom(spec);
					lspec.path = fpath;
					lspec.prefix = fname + "." + spec.prefix;
					try {
						// An empty basepath is passed since fpath is already absolute, and
						// complete false leaves the single subsample to the outer load. A failing
						// file is reported and skipped so the rest still load; only Exception is
						// caught, so an Error still ends the loop.
						load(lspec, logger, "", false);
					} catch (Exception e1) {
						if (logger != null) {
							logger.showWarning(e1);
						}
						e1.printStackTrace();
					}
					count++;
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Load series from files listed in a text file
	 * 
	 * @param path
	 *            the index file to load
	 */
	private void loadIndex(final String path, final LoadSpec spec, final Interface.ProgressLogger logger) throws IOException {
		BufferedReader fstream = new BufferedReader(new FileReader(path));
		String line = null, toks[];
		// Each non-empty line is split on single spaces; only lines starting with dataset are
		// used, followed by a file path and an optional prefix, and lines starting with basepath
		// or anything else are ignored.
		while ((line = fstream.readLine()) != null) {
			if (!line.isEmpty()) {
				line = line.trim();
				toks = line.split(" "); //$NON-NLS-1$
				if (!(toks[0].equals("basepath"))) { //$NON-NLS-1$
					if (toks[0].equals("dataset")) { //$NON-NLS-1$
						String filename = toks[1];
						String prefix = ""; //$NON-NLS-1$
						if (toks.length >= 3) {
							prefix = toks[2];
						}
						LoadSpec lspec = new LoadSpec();
						lspec.copyFrom(spec);
						lspec.path = filename;
						// The entry's prefix goes after the spec's own, the reverse of
						// loadDirectory, e.g. spec prefix x. and entry prefix y. give x.y.
						lspec.prefix = spec.prefix + prefix;
						try {
							// Relative file paths resolve against the index file's folder;
							// complete is false so subsampling is left to the outer load, and a
							// failing entry is reported and skipped.
							load(lspec, logger, (new File(path)).getParentFile() + "/", false); //$NON-NLS-1$
						} catch (Exception e1) {
							if (logger != null) {
								logger.showWarning(e1);
							}
							e1.printStackTrace();
						}
					}
				}
			}
		}
		fstream.close();
	}

	/**
	 * Load an event file
	 * 
	 * @param path
	 *            the path of the file
	 */
	private void loadEvt(String path, final LoadSpec spec, final Interface.ProgressLogger logger) throws IOException {
		BufferedReader fstream = null;
		//
		String line = null, toks[];
		//
		Pattern pattern = null;
		if (spec.regex != null) {
			pattern =  Pattern.compile(spec.regex);
		}
		//
		
		fstream = new BufferedReader(new FileReader(path));
		long complet = (new File(path)).length();
		long current = 0;
		int count = 0;
		double time;
		String fullSerie;
		
		// Read the file line by line
		while ((line = fstream.readLine()) != null) {
			if (!line.isEmpty()) {
				current += line.length();
				if (logger != null) {
					logger.reportProgress((float) (current) / (float) (complet));
				}
				toks = line.split("\\s+"); //$NON-NLS-1$
				float value = 1;
				if (toks.length > 2) {
					value = Float.valueOf(toks[2]);
				}
				int phase = -1;
				if (toks.length > 3) {
					phase = Integer.valueOf(toks[3]);
				}
				time = Double.valueOf(toks[0]);
				if (spec.timeOffset != null) {
					time += spec.timeOffset;
				}
				fullSerie = spec.prefix + toks[1];
				// count is the number of points added so far, so maxRows 2 lets three points in
				// before reading stops.
				if ( (spec.maxRows != null) && (count > spec.maxRows) ) {
					break;
				}
				if ( (spec.minTime != null) && (time < spec.minTime) ) {
					continue;
				}
				if ( (spec.maxTime != null) && (time > spec.maxTime) ) {
					continue;
				}
				// Unlike the binary and CSV readers, the regex here is matched against the
				// prefixed name.
				if ( (pattern != null) && (pattern.matcher(fullSerie).matches() == false) ) {
					continue;
				}
				// Add the point
				getOrCreateSeries(fullSerie).add(time, value, phase, 1);
				count++;

			}
		}
		finishSeries();
		fstream.close();
	}

	private static String readString(final DataInputStream in) throws IOException {
		StringBuilder builder = new StringBuilder();
		for (;;) {
			// Reads bytes up to a zero terminator, one char per byte (0 to 255, as writeString wrote it).
			byte c = in.readByte();
			if (c == 0) {
				break; // null word
			}
			builder.append((char) (c & 0xFF));
		}
		return builder.toString();
	}

	/**
	 * Writes the low byte of each char followed by a zero, the form readString reads back, so a
	 * name reads back unchanged only when all its chars lie between 1 and 255.
	 */
	private static void writeString(DataOutputStream str, String s) throws IOException {
		int l = s.length();
		for (int i = 0; i < l; i++) {
			str.writeByte(s.charAt(i));
		}
		str.writeByte(0);
	}

	/**
	 * Reverses the four bytes in place and returns the same array, so callers may pass a copy, as
	 * save does, or a reused buffer, as loadBin does.
	 */
	private static byte[] reverseBytes4(byte[] b) {
		final byte tmp = b[0];
		b[0] = b[3];
		b[3] = tmp;
		final byte tmp2 = b[1];
		b[1] = b[2];
		b[2] = tmp2;
		return b;
	}

	/**
	 * The same in-place reversal for eight bytes, the size of a double.
	 */
	private static byte[] reverseBytes8(byte[] b) {
		final byte tmp = b[0];
		b[0] = b[7];
		b[7] = tmp;
		final byte tmp1 = b[1];
		b[1] = b[6];
		b[6] = tmp1;
		final byte tmp2 = b[2];
		b[2] = b[5];
		b[5] = tmp2;
		final byte tmp3 = b[3];
		b[3] = b[4];
		b[4] = tmp3;
		return b;
	}

	/**
	 * Swaps the byte order of an int, e.g. 0x01020304 becomes 0x04030201 and 2 becomes 0x02000000;
	 * masking before the signed shift and using >>> for the top byte keep sign bits out. Applying
	 * it twice gives back the input, so it serves both reading and writing.
	 */
	final private static int reverseInt(int i) {
		return ((i & 0x000000FF) << 24) + ((i & 0x0000FF00) << 8) + ((i & 0x00FF0000) >> 8) + (i >>> 24);
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable propagates as it is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
