/*
 * Describes one data source for DatasetLoader as a Swing tree node: a path, a prefix added to
 * series names, and optional limits where null means no limit: time offset, maximum rows, time
 * range, name regex and minimum time gap between kept points.
 */
package config;

import javax.swing.tree.DefaultMutableTreeNode;

public final class LoadSpec extends DefaultMutableTreeNode {
	public String	path;
	public String	prefix;
	public Double	timeOffset;
	public boolean	enabled;
	public Integer	maxRows;
	public Double	minTime;
	public Double	maxTime;
	public String	regex;
	public Double	minDelta;

	public LoadSpec(String path, String prefix) {
		super();
		this.path = path;
		this.prefix = prefix;
		this.minTime = null;
		this.maxTime = null;
		this.minDelta = null;
		this.enabled = true;
		this.timeOffset = null;
		this.regex = null;
		this.maxRows = null;
	}

	public LoadSpec() {
		super();
		this.prefix = "";
		this.minTime = null;
		this.maxTime = null;
		this.minDelta = null;
		this.enabled = true;
		this.timeOffset = null;
		this.regex = null;
		this.maxRows = null;
	}

	/**
	 * Builds a short label: the path, the prefix in brackets when non-empty, and a two-letter tag
	 * for each option that is set.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(path);
		if (prefix.isEmpty() == false) {
			builder.append(" [" + prefix + "]");
		}
		if (maxRows != null) {
			builder.append(" MR");
		}
		if (minTime != null) {
			builder.append(" mT");
		}
		if (maxTime != null) {
			builder.append(" MT");
		}
		if (regex != null) {
			builder.append(" RX");
		}
		if (minDelta != null) {
			builder.append(" mI");
		}
		if (timeOffset != null) {
			builder.append(" TO");
		}
		return builder.toString();
	}

	/**
	 * Copies the nine option fields and leaves this node's own tree state, its parent and
	 * children, unchanged.
	 */
	public final void copyFrom(LoadSpec original) {
		this.path = original.path;
		this.prefix = original.prefix;
		this.maxRows = original.maxRows;
		this.minTime = original.minTime;
		this.maxTime = original.maxTime;
		this.regex = original.regex;
		this.minDelta = original.minDelta;
		this.enabled = original.enabled;
		this.timeOffset = original.timeOffset;
	}
}
