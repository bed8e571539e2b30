package com.mimelix.service;

import org.springframework.stereotype.Service;

@Service
public class TCourseService {
}
