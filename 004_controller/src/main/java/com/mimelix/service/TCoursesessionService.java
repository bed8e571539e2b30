package com.mimelix.service;

import org.springframework.stereotype.Service;

/** Injected only. */
@Service
public class TCoursesessionService {
}
