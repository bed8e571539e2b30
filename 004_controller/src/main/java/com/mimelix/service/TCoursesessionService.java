package com.mimelix.service;

import org.springframework.stereotype.Service;

/** Injected, unused: lessons are booked by TeaWorkTimeService. */
@Service
public class TCoursesessionService {
}
