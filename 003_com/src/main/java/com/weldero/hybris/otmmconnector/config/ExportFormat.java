package com.weldero.hybris.otmmconnector.config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.concurrent.Immutable;

import org.apache.commons.lang.builder.CompareToBuilder;

/**
 * equals and hashCode use only name and index. compareTo uses index alone, so two formats with the
 * same index and different names compare as 0 while equals returns false.
 */
@Immutable
public class ExportFormat implements Comparable<ExportFormat> {

    /**
     * The whole name must match. For example, "200Wx300H" gives width 200 and height 300, while
     * "200x300" or "a200Wx300H" does not match.
     */
    private static final Pattern RESOLUTION_PATTERN = Pattern.compile("(\\d+)Wx(\\d+)H");

    private String name;

    private int index;

    private String command;

    private UrlRenderingProperties urlRenderingProperties;

    private MimeOption mimeOption;

    private RenderingType type;

    private LocationProperties locationProperties;

    public ExportFormat(final BasicRenditionProperties basicProperties, final UrlRenderingProperties urlRenderingProperties,
                            final MimeOption mimeOption, final LocationProperties locationProperties, final String command) {
        this.name = basicProperties.getName();
        this.type = basicProperties.getType();
        this.urlRenderingProperties = urlRenderingProperties;
        this.mimeOption = mimeOption;
        this.locationProperties = locationProperties;
        this.command = command;
        this.index = basicProperties.getIndex();
    }

    /**
     * This builds a ContentByExport format with empty URL settings, an Unset mime option, no
     * location properties and no command. hasCommand is false, and the location getters must not
     * be called on it.
     */
    public ExportFormat(final String name, final int index) {
        this(new BasicRenditionProperties(name, RenderingType.ContentByExport, index), new UrlRenderingProperties(null, null, null, false),
                MimeOption.create(null, null), null, null);
    }

    /**
     * name must not be null, because Pattern.matcher rejects null.
     */
    public static boolean isResolutionName(final String name){
        final Matcher resolutionNameMatcher = RESOLUTION_PATTERN.matcher(name);
        if (resolutionNameMatcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the name that identifies the format.
     * 
     * @return the unique name
     */
    public String getName() {
        return name;
    }

    public boolean hasResolutionName() {
        return ExportFormat.isResolutionName(name);
    }

    public boolean hasCommand() {
        if (command != null) {
            return true;
        } else {
            return false;
        }
    }

    public int getIndex() {
        return index;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Returns the name of the attribute that contains the URL for a specific format.
     * 
     * @return the attribute name
     */
    public String getUrlAttribute() {
        return urlRenderingProperties.getUrlAttribute();
    }

    public RenderingType getType() {
        return type;
    }

    public boolean isOriginal() {
        // The match is exact and case-sensitive on the name. A format named "original" with any
        // other rendering type is not the original.
        if ("original".equals(name) && type.isContentByExport()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the width in pixels if this format is a predefined size.
     * 
     * @return the width
     */
    public Integer getResolutionWidth() {
        // Returns null when the name is not a resolution name, so unboxing the result needs a
        // check.
        return parseMatchGroupAsInteger(1);
    }

    /**
     * Returns the height in pixels if this format is a predefined size.
     * 
     * @return the height
     */
    public Integer getResolutionHeight() {
        return parseMatchGroupAsInteger(2);
    }

    /**
     * Returns the mime option as provided in the constructor.
     * <p>
     * Callers have to interpret this value to recognize if it is an attribute
     * and determine the actual mime type or use the present fixed type otherwise.
     * 
     * @return the mime type or the attribute if it is configured as path
     */
    public MimeOption getMimeOption() {
        return mimeOption;
    }

    public String getUrlTemplate() {
        return urlRenderingProperties.getUrlTemplate();
    }

    public boolean isOtmmUrl() {
        return urlRenderingProperties.isOtmmUrl();
    }

    /**
     * Returns the location attribute that is assigned to this format.
     *
     * @return the attribute name
     */
    public String getLocationAttribute() {
        return locationProperties.getLocationProperties();
    }

    /**
     * Returns the name of the media folder assigned to this format.
     *
     * @return the name of the folder
     */
    public String getMediaFolder() {
        return locationProperties.getMediaFolder();
    }

    public String getRenditionSet() {
        return urlRenderingProperties.getRenditionSet();
    }

    /**
     * A digit run beyond int range makes parseInt throw NumberFormatException. A name that does
     * not match yields null.
     */
    private Integer parseMatchGroupAsInteger(final int groupNr) {
        final Matcher m = RESOLUTION_PATTERN.matcher(getName());
        if (m.matches()) {
            final String str = m.group(groupNr);
            return Integer.parseInt(str);
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal formats always share a hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + index;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExportFormat other = (ExportFormat) obj;
        if (index != other.index) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(final ExportFormat o) {
        return new CompareToBuilder().append(index, o.index).toComparison();
    }
}
