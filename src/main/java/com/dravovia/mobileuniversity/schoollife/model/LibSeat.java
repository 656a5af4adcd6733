/*
 * Describes one place in a library by name, status, floor and two seat counts, and maps it to and
 * from an XML element named place through XStream. The annotations make XStream use the nested
 * LibSeatsConverter for this class. That converter reads and writes every value as an element
 * attribute rather than as child elements, and the seat counts stay strings throughout.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import android.util.Log;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

@XStreamAlias("place")
@XStreamConverter(value = LibSeat.LibSeatsConverter.class)
public class LibSeat {

    private String name;
    private String statue;
    private String floor;
    private String allseat;
    private String freeseats;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getAllseat() {
        return allseat;
    }

    public void setAllseat(String allseat) {
        this.allseat = allseat;
    }

    public String getFreeseats() {
        return freeseats;
    }

    public void setFreeseats(String freeseats) {
        this.freeseats = freeseats;
    }

    public static class LibSeatsConverter implements Converter {
        /**
         * Matches LibSeat itself by class equality, so an instance of a subclass is not handled
         * here.
         */
        @Override
        public boolean canConvert(Class clazz) {
            return clazz.equals(LibSeat.class);
        }

        /**
         * The first three attributes are always written, while either seat count is skipped when
         * null, so an unset count produces no attribute. The allseat field goes out under the name
         * allseats, and unmarshal reads that same name, so the two methods must change together.
         */
        @Override
        public void marshal(Object value, HierarchicalStreamWriter writer,
                            MarshallingContext context) {
            LibSeat ls = (LibSeat) value;
            writer.addAttribute("name", ls.getName());
            writer.addAttribute("statue", ls.getStatue());
            writer.addAttribute("floor", ls.getFloor());
            if (ls.getAllseat() != null) {
                writer.addAttribute("allseats", ls.getAllseat().toString());
            }
            if (ls.getFreeseats() != null) {
                writer.addAttribute("freeseats", ls.getFreeseats().toString());
            }

        }

        /**
         * An attribute absent from the element comes back as null from getAttribute, leaving that
         * field null; no child elements are read.
         */
        @Override
        public Object unmarshal(HierarchicalStreamReader reader,
                                UnmarshallingContext context) {

            LibSeat ls = new LibSeat();
            ls.setName(reader.getAttribute("name"));
            // Logs the element name at verbose level under the tag info; the result is unaffected.
            Log.v("info", reader.getNodeName());
            ls.setStatue(reader.getAttribute("statue"));
            ls.setFloor(reader.getAttribute("floor"));
            ls.setAllseat(reader.getAttribute("allseats"));
            ls.setFreeseats(reader.getAttribute("freeseats"));
            return ls;
        }

    }

}
