package com.ixderio.agmobile.house.road.util;

import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.common.common.model.AGSelectParam;

import java.util.ArrayList;
import java.util.List;

public class RoadUtils {

    /**
     * Puts the sections in road order: each section follows the one whose end point is its start
     * point, beginning with a section whose start is no other section's end. A section marked
     * "2" (the non-main section lying on a main section's points) comes right after the section
     * with the same points. Sections that join no chain keep their order at the end.
     */
    public static List<RoadSectionInfoBean> sortRoadSectionInfoBean(List<RoadSectionInfoBean> sections) {
        if (sections == null || sections.size() < 2) {
            return sections;
        }
        List<RoadSectionInfoBean> rest = new ArrayList<>();
        List<RoadSectionInfoBean> paired = new ArrayList<>();
        for (RoadSectionInfoBean section : sections) {
            if ("2".equals(section.getIsMain())) {
                paired.add(section);
            } else {
                rest.add(section);
            }
        }
        List<RoadSectionInfoBean> chain = new ArrayList<>();
        while (!rest.isEmpty()) {
            RoadSectionInfoBean current = rest.get(0);
            for (RoadSectionInfoBean candidate : rest) {
                if (findPrevious(rest, candidate) == null) {
                    current = candidate;
                    break;
                }
            }
            while (current != null) {
                rest.remove(current);
                chain.add(current);
                current = findNext(rest, current);
            }
        }
        List<RoadSectionInfoBean> sorted = new ArrayList<>();
        for (RoadSectionInfoBean section : chain) {
            sorted.add(section);
            for (int i = 0; i < paired.size(); i++) {
                RoadSectionInfoBean other = paired.get(i);
                if (other.getPoints() != null && other.getPoints().equals(section.getPoints())) {
                    sorted.add(other);
                    paired.remove(i);
                    break;
                }
            }
        }
        sorted.addAll(paired);
        return sorted;
    }

    private static RoadSectionInfoBean findPrevious(List<RoadSectionInfoBean> sections, RoadSectionInfoBean section) {
        for (RoadSectionInfoBean other : sections) {
            if (other != section && samePoint(other.getEndParam(), section.getStartParam())) {
                return other;
            }
        }
        return null;
    }

    private static RoadSectionInfoBean findNext(List<RoadSectionInfoBean> sections, RoadSectionInfoBean section) {
        for (RoadSectionInfoBean other : sections) {
            if (samePoint(section.getEndParam(), other.getStartParam())) {
                return other;
            }
        }
        return null;
    }

    private static boolean samePoint(AGSelectParam a, AGSelectParam b) {
        return a != null && b != null && a.getX() == b.getX() && a.getY() == b.getY();
    }
}
